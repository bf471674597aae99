/*
 * Swaps any parameter typed as Context for a context of the opposite side before a call crosses
 * between host and plugin. The side an argument belongs to comes from its class loader: the one
 * RePlugin names "main" is the host. An Activity argument is wrapped in a ProxyActivity whose base
 * context and class loader belong to the other side, while most activity queries, such as window,
 * intent and task, still reach the real activity. Any other Context is replaced outright by the
 * other side's global context. Each result is kept weakly in the per-method proxyCache. A wrapper
 * that cannot attach its base context makes the call fail with PluginRuntimeException.
 */
package com.tencent.dlplugin.plugin;

import android.app.Activity;
import android.app.FragmentManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

import com.qihoo360.replugin.MethodInvoker;
import com.qihoo360.replugin.RePlugin;
import com.qihoo360.replugin.RePluginEnv;
import com.tencent.dlplugin.log.UploadLog;
import com.tencent.dlplugin.plugin.lifecycle.SpecificLifecycleRegistry;

import java.lang.ref.WeakReference;
import java.lang.reflect.InvocationTargetException;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 参数为 Context 时替换为对应的宿主或插件 Context
 */
public class ContextProxyHandler extends ReflectProxyHandler {

    ContextProxyHandler(Object impl, String code) {
        super(impl, code);
    }

    /**
     * Delegates unchanged. For a Context parameter the base returns the type itself, since Context
     * is a framework class, so mWrap records Context at that position and getWrappedObject below
     * recognises it.
     */
    @Override
    protected Class getWrappedClass(ClassLoader classLoader, Class cls, MethodCache methodCache) throws ClassNotFoundException {
        return super.getWrappedClass(classLoader, cls, methodCache);
    }

    @Override
    protected synchronized Object getWrappedObject(MethodCache methodCache, ClassLoader classLoader, Object parameter, int i) {
        WeakReference<?> cached = (WeakReference<?>) methodCache.proxyCache.get(parameter);
        Object o = cached != null ? cached.get() : null;
        if(o!=null)  return o;
        Class wrap = methodCache.mWrap.get(i);
        if(wrap!=null && isAssignableFrom(Context.class,wrap)){//是Context
            // Activity is tested before the plain Context branch because every Activity is also a
            // Context and would otherwise be replaced by a global context.
            if (parameter instanceof Activity) {
                Activity activity = (Activity) parameter;
                // An argument whose class loader RePlugin maps to "main" belongs to the host, so
                // its replacement must come from the plugin side. Any other name counts as
                // plugin-owned.
                boolean isHost = TextUtils.equals(RePlugin.fetchPluginNameByClassLoader(activity.getClassLoader()), "main");
                UploadLog.log(Log.DEBUG, "ds", " context wrapper create %s, %s",
                        RePlugin.fetchPluginNameByClassLoader(activity.getClassLoader()), isHost);
                ProxyActivity pa = new ProxyActivity(activity, isHost);
                // success is false when attachBaseContext could not be invoked.
                // ReflectProxyHandler.invoke catches this exception, reports wrap_object_fail and
                // returns the method's default value.
                if (!pa.success) {
                    throw new PluginRuntimeException("fail to wrap class " + parameter + " in method " + methodCache.method);
                }
                methodCache.proxyCache.put(parameter, new WeakReference<Object>(pa));
                return pa;
            }else if(parameter instanceof Context){
                Context context = (Context) parameter;
                boolean isHost = TextUtils.equals(RePlugin.fetchPluginNameByClassLoader(context.getClassLoader()), "main");
                UploadLog.log(Log.DEBUG, "ds", " context wrapper create %s, %s",
                        RePlugin.fetchPluginNameByClassLoader(context.getClassLoader()), isHost);
                Context ctx;
                // A host context becomes the plugin's context and a plugin context becomes the
                // host's, so the callee receives a context from its own side.
                if(isHost){
                    ctx = RePluginEnv.getPluginContext();
                }else{
                    ctx = RePluginEnv.getHostContext();
                }
                methodCache.proxyCache.put(parameter, new WeakReference<Object>(ctx));
                return ctx;
            }
        }
        // Reached for a null argument, for an argument that is not a Context, or for a parameter
        // not typed as Context; the base then wraps it or passes it through.
        return super.getWrappedObject(methodCache,classLoader,parameter,i);
        
    }

    @Override
    protected boolean shouldWrappedClass(ClassLoader classLoader, Class cls, MethodCache methodCache) {
        // Forces every Context subtype to be wrapped, although the base treats framework classes
        // as shared and would pass them through untouched.
        if(Context.class.isAssignableFrom(cls)){
            return true;
        }
        return super.shouldWrappedClass(classLoader,cls,methodCache);
    }

    /**
     * An Activity that is never started by the system. It exists only to be handed across the
     * boundary, forwarding UI state to the real activity mImpl while resolving classes and the
     * inflater through the opposite side.
     */
    private static class ProxyActivity extends Activity implements LifecycleOwner {

        private static final String TAG = "proxy_activity";
        /**
         * Static, and reassigned on every constructor run, so all instances share the invoker
         * built last.
         */
        private static MethodInvoker attachBaseContext;
        boolean success = true;
        /**
         * Guards the one-time registration in getLifecycle, so mImpl is tied to mLifecycleRegistry
         * at most once, even with concurrent callers.
         */
        AtomicBoolean hasRegisterLifeCycle = new AtomicBoolean(false);
        LifecycleRegistry mLifecycleRegistry = new LifecycleRegistry(this);
        private Activity mImpl;
        /**
         * 新的classloader
         */
        private ClassLoader mNewClassLoader;

        /**
         * True when mImpl comes from the host, which makes every redirect below target the plugin
         * side.
         */
        boolean isHost;

        private void proxyError(Throwable e) {
            success = false;
            UploadLog.log(Log.DEBUG, TAG,
                    " context wrapper create fail %s vs %s %s %s", this, mImpl, isHost, UploadLog.getStackTraceString(e));
            e.printStackTrace();
        }

        @Override
        public void finish() {
            mImpl.finish();
        }

        @Override
        public ClassLoader getClassLoader() {
            // Returns the other side's loader once the constructor has set it; the base loader is
            // used only while the field is still null.
            if (mNewClassLoader != null) {
                return mNewClassLoader;
            }
            return super.getClassLoader();
        }

        @Override
        public ComponentName getComponentName() {
            return mImpl.getComponentName();
        }

        @Override
        public FragmentManager getFragmentManager() {
            return mImpl.getFragmentManager();
        }

        @Override
        public Intent getIntent() {
            return mImpl.getIntent();
        }

        @Override
        public String getPackageName() {
            // Answered by the attached base context rather than by mImpl, unlike most getters
            // here.
            return super.getPackageName();
        }

        @Override
        public int getRequestedOrientation() {
            return mImpl.getRequestedOrientation();
        }

        @Override
        public Object getSystemService(String name) {
            // Only the layout inflater comes from the opposite side, so inflation through this
            // wrapper uses that side's context. Every other service belongs to the real activity.
            if (Context.LAYOUT_INFLATER_SERVICE.equals(name)) {
                if (isHost) {
                    return RePluginEnv.getPluginContext().getSystemService(name);
                }
                return RePluginEnv.getHostContext().getSystemService(name);
            }
            return mImpl.getSystemService(name);
        }

        @Override
        public int getTaskId() {
            return mImpl.getTaskId();
        }

        @Override
        public Window getWindow() {
            return mImpl.getWindow();
        }

        @Override
        public WindowManager getWindowManager() {
            return mImpl.getWindowManager();
        }

        @Override
        public boolean isFinishing() {
            return mImpl.isFinishing();
        }

        @Override
        protected void onActivityResult(int requestCode, int resultCode, Intent data) {
            // Not routed to mImpl. startActivityForResult below starts through mImpl, so results
            // are delivered to the real activity.
            super.onActivityResult(requestCode, resultCode, data);
        }

        @Override
        public void setRequestedOrientation(int requestedOrientation) {
            mImpl.setRequestedOrientation(requestedOrientation);
        }

        @Override
        public void startActivity(Intent intent) {
            // NEW_TASK is added on every path, including the fallback through mImpl, because a
            // start from a non-Activity context requires it.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            if (isHost) {
                // 宿主调用，通过插件context 启动
                ComponentName component = intent.getComponent();
                if (component != null) {
                    // getClassLoader() here returns the plugin loader chosen in the constructor,
                    // so this yields the plugin's name.
                    String pluginName = RePlugin.fetchPluginNameByClassLoader(getClassLoader());
                    // If RePlugin reports failure, or the intent has no explicit component, the
                    // intent falls through to the real activity.
                    if (RePlugin.startActivity(RePluginEnv.getPluginContext(), intent, pluginName, component.getClassName())) {
                        return;
                    }
                }
                UploadLog.log(Log.DEBUG, TAG, " normal start activity %s", intent);
                mImpl.startActivity(intent);
            }else{
                // 通过宿主context启动
                RePlugin.getHostContext().startActivity(intent);
            }

        }

        @Override
        public void startActivityForResult(Intent intent, int requestCode) {
            // 通过原始Activity启动
            mImpl.startActivityForResult(intent, requestCode);
            UploadLog.log(Log.DEBUG, TAG, " normal start activity %s %s ", intent, isHost);
        }

        private ProxyActivity(Activity impl, boolean isHost) {
            mImpl = impl;
            this.isHost = isHost;
            // A host activity gets the plugin's loader and base context; a plugin activity gets
            // the host's.
            mNewClassLoader = isHost ? RePluginEnv.getPluginContext().getClassLoader() : RePluginEnv.getHostCLassLoader();
            // attachBaseContext is protected on ContextWrapper, so it is reached reflectively,
            // with ContextWrapper looked up through mNewClassLoader.
            attachBaseContext = new MethodInvoker(mNewClassLoader, ContextWrapper.class.getName(),
                    "attachBaseContext", new Class[]{Context.class});
            try {
                // A reflective failure only sets success to false through proxyError. The object
                // is still built, and getWrappedObject rejects it.
                attachBaseContext.call(this, isHost ? RePluginEnv.getPluginContext() : RePluginEnv.getHostContext());
                UploadLog.log(Log.DEBUG, TAG, " context wrapper create %s vs %s %s", this, mImpl, isHost);
            } catch (ClassNotFoundException e) {
                proxyError(e);
            } catch (NoSuchMethodException e) {
                proxyError(e);
            } catch (InvocationTargetException e) {
                proxyError(e);
            } catch (IllegalAccessException e) {
                proxyError(e);
            }
        }

        @NonNull
        @Override
        public LifecycleRegistry getLifecycle() {
            // Only on the first call are mImpl and this registry passed to
            // SpecificLifecycleRegistry.register; later calls just return the registry.
            if(hasRegisterLifeCycle.compareAndSet(false,true)){
                SpecificLifecycleRegistry.register(mImpl, mLifecycleRegistry);
            }
            return mLifecycleRegistry;
        }
    }
}
