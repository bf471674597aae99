/*
 * Presenter base that sits between an IView and one main IModel plus any number of extra
 * BaseDataModel instances. onCreate builds the main model through createModel. The default
 * createModel returns null, so loadData, refreshData and loadMore do nothing until a subclass
 * overrides it. onDestroy only drops the view, while releaseModels destroys the main model and
 * every registered extra model.
 */
package com.tencent.news.sports.mvp;

import com.tencent.news.sports.common.datalayer.BaseDataModel;

import java.util.ArrayList;
import java.util.List;

public class BasePresenter<M extends IModel, V extends IView> implements IPresenter {
    /**
     * 业务层
     */
    protected M mModel;
    /**
     * UI层
     */
    protected V mView;
    private List<BaseDataModel> dataModels;

    public BasePresenter(V view) {
        this.mView = view;
    }

    @Override
    public void onCreate() {
        mModel = createModel();
    }

    @Override
    public void onDestroy() {
        this.mView = null;
    }

    @Override
    public void releaseModels() {
        if (null != mModel) {
            mModel.onDestroy();
            mModel = null;
        }
        if (null != dataModels) {
            for (BaseDataModel b : dataModels) {
                b.onDestroy();
            }
            this.dataModels.clear();
            this.dataModels = null;
        }
    }

    /**
     * Called from onCreate; subclasses return the model that the load calls are forwarded to.
     */
    protected M createModel() {
        return null;
    }


    /**
     * 加载数据
     */
    @Override
    public void loadData() {
        if (null != mModel) {
            mModel.loadData();
        }
    }

    /**
     * 刷新数据
     */
    @Override
    public void refreshData() {
        if (null != mModel) {
            mModel.refreshData();
        }
    }

    /**
     * 加载更多
     */
    @Override
    public void loadMore() {
        if (null != mModel) {
            mModel.loadMoreData();
        }
    }

    /**
     * 获取数据列表并刷新UI
     */
    protected final void refreshRecyclerView() {
        // Skipped once onDestroy has cleared the view, so results arriving late do not reach a
        // destroyed page.
        if (null != mView && null != mModel) {
            mView.refreshRecycleView(mModel.getDataList());
        }
    }

    protected final void addModel(BaseDataModel dataModel) {
        if (null != dataModel) {
            if (null == dataModels) {
                this.dataModels = new ArrayList<>();
                this.dataModels.add(dataModel);
            } else if (!this.dataModels.contains(dataModel)) {
                this.dataModels.add(dataModel);
            }
        }
    }

    protected final void removeModel(BaseDataModel dataModel) {
        if (null != dataModel && null != dataModels) {
            // The model is destroyed whenever the list exists, even if it was never added to it.
            dataModel.onDestroy();
            this.dataModels.remove(dataModel);
        }
    }
}
