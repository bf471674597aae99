/*
 * Hosts a SportsViewController inside a fragment. newInstance stores the controller class and a
 * params map in the fragment arguments. onCreate rebuilds the controller by reflection through its
 * (Context, HashMap) constructor, and onCreateViewEx returns the controller's view as the fragment
 * content. Theme, footer click, refresh, pause/resume and view destruction events are then
 * forwarded to the controller. Each forward checks mViewController for null, because failed
 * construction leaves it null and onCreateViewEx then returns a null view.
 */
package com.tencent.news.sports.common.ui;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.tencent.news.sports.common.utils.Loger;
import com.tencent.news.utils.view.BaseTipsToast;

import java.lang.reflect.Constructor;
import java.util.HashMap;

/**
 * SportBaseFragment 的子类. 在fragment生命周期的onCreate方法中, 创建一个{@link SportsViewController} 的子类实例(
 * 该实例必须要有 (Context context, HashMap<String, Object> params) 的构造方法),
 * 之后在onCreateView方法中将该实例对应的View对象作为返回值返回.
 *
 * 注: 1 业务方需要提供一个{@link SportsViewController} 的子类,
 * 2 确保该子类必须要有 (Context context, HashMap<String, Object> params) 的构造方法,
 * 3 将该子类的class对象作为{@link #newInstance(Class, Bundle)} 接口的参数创建子类实例对象,
 * 4 将得到的实例对象当作fragment的根view放入指定页面作为容器即可.
 * 5 后续的生命周期变化会自动回调到 {@link SportsViewController#onAttach()} {@link SportsViewController#onDetach()}
 *      {@link SportsViewController#onShow()} {@link SportsViewController#onHide()} 方法中
 */
public class ControllerContainerFrag extends SportBaseFragment {
    private static final String TAG = "ControllerContainerFrag";

    /**
     * Argument keys. The controller Class and the params HashMap are stored as Serializable
     * values, and the unique id travels inside the params map rather than as its own argument.
     */
    private static final String CLS_VIEW_CONTROLLER = "viewClsType";
    private static final String PARAMS = "params";
    private static final String FRAG_UNIQUE_ID_KEY = "fragIdentifierKey";

    /**
     * Created in initData during onCreate; it stays null if the argument is not a
     * SportsViewController class or if reflective construction throws.
     */
    private SportsViewController mViewController;

    public static ControllerContainerFrag newInstance(Class<?> viewCls, Bundle argument) {
        return newInstance(viewCls, null, argument);
    }

    /**
     * Throws IllegalArgumentException before building anything if viewCls is not
     * SportsViewController or a subclass. Every entry of the caller's bundle is copied into the
     * params map after the unique id is put, so a caller key equal to fragIdentifierKey overwrites
     * that id. Example: argument {"tab":"nba"} with id "x" gives params {fragIdentifierKey:"x",
     * tab:"nba"}.
     */
    public static ControllerContainerFrag newInstance(Class<?> viewCls, String fragUniqueIdValue, Bundle argument) {
        if (!SportsViewController.class.isAssignableFrom(viewCls)) {
            throw new IllegalArgumentException("wrong cls type, must be sub class of SportsViewController!");
        }

        ControllerContainerFrag frag = new ControllerContainerFrag();

        // A null bundle is replaced so the class and params still have somewhere to be stored.
        if (argument == null) {
            argument = new Bundle();
        }
        HashMap<String, Object> paramHash = new HashMap<>();
        if (!TextUtils.isEmpty(fragUniqueIdValue)) {
            paramHash.put(FRAG_UNIQUE_ID_KEY, fragUniqueIdValue);
        }

        // 保存Controller对应的fragment中的argument.
        for (String key : argument.keySet()) {
            paramHash.put(key, argument.get(key));
        }

        // These two puts come after the copy loop, so the class and the map itself never end up
        // inside the params map.
        argument.putSerializable(CLS_VIEW_CONTROLLER, viewCls);
        argument.putSerializable(PARAMS, paramHash);
        frag.setArguments(argument);
        return frag;
    }

    @Override
    public void applyTheme() {
        super.applyTheme();

        if (mViewController != null) {
            mViewController.applyTheme();
        }
    }

    public SportsViewController getViewController() {
        return mViewController;
    }

    @Override
    public boolean onClickFootView(int foot) {
        // The controller's answer wins when one exists; otherwise the base fragment handles the
        // footer click.
        if (mViewController != null) {
            return mViewController.onClickFootView(foot);
        }

        return super.onClickFootView(foot);
    }

    @Override
    protected void initRecyclerView(View contentView) {
        // do nothing.
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The controller must exist before onCreateViewEx runs later in the lifecycle and reads
        // mViewController.
        initData();
    }

    @Override
    public View onCreateViewEx(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View childView = null;
        if (mViewController != null) {
            View oldView = mViewController.getView();
            // Only logs when the old view is still attached to a parent; initView and onAttach
            // still run below.
            if (oldView != null && oldView.getParent() != null) {
                Loger.e(TAG, "current controller already has a parent");
            }

            // getView is read only after initView and onAttach, and both run each time the
            // fragment view is created.
            mViewController.initView();
            mViewController.onAttach();

            childView = mViewController.getView();
        }

        Loger.d(TAG, "onCreateView, createdView: " + childView + ", mFragId: " + mFragId);
        return childView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // 页面销毁的时回调detach
        if (mViewController != null) {
            mViewController.onDetach();
        }
    }

    @Override
    public void onRefresh() {
        if (mViewController != null) {
            mViewController.onRefresh();
        }
    }

    @Override
    protected void onUiPause() {
        // Pause and resume of the fragment UI map to the controller's onHide and onShow.
        Loger.d(TAG, "onUiPause ...., mFragId: " + mFragId);
        if (mViewController != null) {
            mViewController.onHide();
        }
    }

    @Override
    protected void onUiResume() {
        Loger.d(TAG, "onUiResume ...., mFragId: " + mFragId);
        if (mViewController != null) {
            mViewController.onShow();
        }
    }

    @Override
    protected void releaseModels() {

    }

    protected void initData() {
        String currentViewName = null;
        Bundle argument = getArguments();
        // A missing bundle, or a value that is not a Class, leaves mViewController null so that
        // only the debug log below runs.
        Object viewClz = argument != null ? argument.getSerializable(CLS_VIEW_CONTROLLER) : null;
        if (viewClz instanceof Class) {
            if (SportsViewController.class.isAssignableFrom((Class<?>)viewClz)) {
                try {
                    // getConstructor finds only a public constructor taking exactly (Context,
                    // HashMap); without one it throws NoSuchMethodException, which the catch below
                    // handles.
                    Constructor<?> constructor = ((Class<?>) viewClz).getConstructor(Context.class, HashMap.class);
                    // If the params entry is absent, the get on the next statement throws
                    // NullPointerException, and that exception is also handled by the catch below.
                    HashMap<String, Object> params = (HashMap<String, Object>) argument.getSerializable(PARAMS);

                    // 对应的fragId值.
                    setFragId((String) params.get(FRAG_UNIQUE_ID_KEY));

                    // The plugin activity is passed as the Context, together with the same params
                    // map that newInstance built.
                    mViewController = (SportsViewController) constructor.newInstance(getPluginActivity(), params);
                    // Once construction succeeds, the unique id set above is replaced by the
                    // controller's simple class name. The id from newInstance therefore remains
                    // only when construction throws after that setFragId call.
                    currentViewName = mViewController.getClass().getSimpleName();
                    setFragId(currentViewName);  // 强制覆盖为viewController 的类名.
                    mViewController.setContainerFrag(this);
                } catch (Exception e) {
                    // Any reflective, cast or constructor failure is logged and a short toast is
                    // shown, and the fragment carries on with no controller.
                    Loger.e(TAG, e);
                    new BaseTipsToast().showTips(getContext(), "create view controller faied ...", Toast.LENGTH_SHORT);
                }
            }
        }

        Loger.d(TAG, "mFragId: " + mFragId + ", class: " + viewClz + ", mViewController: "
                + mViewController);
    }

}
