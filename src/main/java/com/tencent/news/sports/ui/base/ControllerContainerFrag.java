/*
 * Puts a SportsViewController inside a fragment. newInstance stores the controller class and an
 * optional tag in the argument bundle. onCreate builds the controller reflectively through a
 * public (Context, Bundle) constructor, and onCreateView hands back the controller's view.
 * Fragment callbacks are forwarded to the controller: UI resume and pause become onShow and
 * onHide, theme changes go to applyTheme, and onDestroyView detaches it. Each forwarding step is
 * skipped while the controller is null.
 */
package com.tencent.news.sports.ui.base;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.news.dynamicload.bridge.DLTipsToast;
import com.tencent.news.sports.common.SportsViewController;
import com.tencent.news.sports.utils.SportsLogger;

import java.io.Serializable;
import java.lang.reflect.Constructor;

/**
 * 容器类，用于承载 SportsViewController
 *
 */
public class ControllerContainerFrag extends SportBaseFragment {

    private static final String TAG = "ControllerContainerFrag";

    /**
     * Argument keys: the controller class is stored as a Serializable Class object, and the tag is
     * stored only when it is non-empty.
     */
    private final static String FRAG_UNIQUE_ID_KEY = "fragIdentifierKey";
    private final static String CLS_VIEW_CONTROLLER = "viewClsType";

    private SportsViewController mViewController;

    /**
     * 创建并初始化
     *
     * @param cls SportsViewContoller的类型，必须是SportsViewController的类型
     */
    public static ControllerContainerFrag newInstance(Class<?> cls, Bundle argBundle) {
        return newInstance(cls, null, argBundle);
    }

    /**
     * 创建并初始化
     *
     * @param cls        SportsViewContoller的类型，必须是SportsViewController的类型
     * @param tag        该Fragment的唯一标识
     */
    public static ControllerContainerFrag newInstance(Class<?> cls, String tag, Bundle argBundle) {

        // Rejects any class outside the SportsViewController hierarchy before a fragment exists,
        // so a wrong type fails at the call site instead of in onCreate.
        if (!SportsViewController.class.isAssignableFrom(cls)) {
            throw new IllegalArgumentException("wrong cls type, must be sub class of SportsViewController!");
        }

        ControllerContainerFrag fragment = new ControllerContainerFrag();
        // A null bundle is replaced so the class can always be stored. A caller's bundle is reused
        // and gains the extra keys, and the controller sees them too because the same bundle
        // reaches its constructor.
        if (argBundle == null) {
            argBundle = new Bundle();
        }
        if (!TextUtils.isEmpty(tag)) {
            argBundle.putString(FRAG_UNIQUE_ID_KEY, tag);
        }
        argBundle.putSerializable(CLS_VIEW_CONTROLLER, cls);
        fragment.setArguments(argBundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initData();
    }

    protected void initData() {
        Serializable cls = null;
        Bundle bundle = getArguments();
        if (bundle != null) {
            cls = bundle.getSerializable(CLS_VIEW_CONTROLLER);
        }
        // Needs a public (Context, Bundle) constructor. A missing constructor, or an exception
        // while building the controller, is logged and shown as an error toast, and
        // mViewController stays null.
        if (cls instanceof Class<?> && SportsViewController.class.isAssignableFrom((Class<?>) cls)) {
            try {
                Constructor c = ((Class<?>) cls).getConstructor(Context.class, Bundle.class);
                setFragId(bundle.getString(FRAG_UNIQUE_ID_KEY, null));
                // The controller receives the plugin activity as its Context and the full
                // arguments bundle.
                mViewController = (SportsViewController) c.newInstance(getPluginActivity(), bundle);
                // 如果未设置 标识，则采用controller的类名标识
                setFragId(mViewController.getClass().getSimpleName());
                // Gives the controller a back reference to this fragment.
                mViewController.setContainerFrag(this);
            } catch (Exception e) {
                SportsLogger.error(TAG, e);
                DLTipsToast.showTipsError("create view controller faied ...");
            }
        }

        SportsLogger.debug(TAG, "mFragId: " + mFragId + ", class: " + cls +
                ", mViewController: " + mViewController);
    }

    public SportsViewController getViewController() {
        return mViewController;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View createdView = null;

        // Without a controller no view is created, and null is returned to the fragment framework.
        if (mViewController != null) {

            // 因为默认就会创建一个view
            View view = mViewController.getView();
            // This only warns; the controller's view is still set up, attached and returned.
            if (view != null && view.getParent() != null) {
                SportsLogger.warn(TAG, "current controller already has a parent");
            }

            // initView and attach run on each onCreateView, so a fragment whose view is recreated
            // runs both again on the same controller.
            mViewController.initView();
            mViewController.attach();
            createdView = mViewController.getView();
        }

        SportsLogger.debug(TAG, "onCreateView, createdView: " + createdView + ", mFragId: " + mFragId);
        return createdView;
    }

    @Override
    protected void onUiResume() {
        SportsLogger.debug(TAG, "onUiResume ...., mFragId: " + mFragId);
        if (mViewController != null) {
            mViewController.onShow();
        }
    }

    @Override
    protected void onUiPause() {
        SportsLogger.debug(TAG, "onUiPause ...., mFragId: " + mFragId);
        if (mViewController != null) {
            mViewController.onHide();
        }
    }

    @Override
    public void applyTheme() {
        super.applyTheme();
        if (mViewController != null) {
            mViewController.applyTheme();
        }
    }

    /**
     * Final and empty, so subclasses cannot add network loading to this container.
     */
    @Override
    protected final void getDataFromNet() {
    }

    @Override
    protected void releaseModels() {
        // do nothing
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mViewController != null) {
            // Pairs with the attach in onCreateView, once per created view.
            mViewController.dettach();
        }
    }
}
