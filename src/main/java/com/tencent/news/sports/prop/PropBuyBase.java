/*
 * Drives a panel for choosing and buying props for one match. It loads the prop list, keeps one
 * item selected, shows the wallet balance and runs the purchase. Loading starts in initViews
 * through PropItemListModel. Results come back through onDataComplete or onDataError, which fix
 * the selection, fill the pager adapter and switch between the loading, empty, error and content
 * states. A buy tap goes through login and balance checks in startPropBuyProcess2 and may first
 * exchange diamonds, which continues in onExchangeDone, or open a diamond purchase. It ends in
 * triggerBuyProp2, whose PropBuyModel result flows back through the same data callbacks into
 * onPropBuyFinished.
 */
package com.tencent.news.sports.prop;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.dlplugin.helper.boss.PBoss;
import com.tencent.news.dynamicload.bridge.DLTipsToast;
import com.tencent.news.dynamicload.bridge.image.DLAsyncImageViewProxy;
import com.tencent.news.dynamicload.bridge.image.DLImageView;
import com.tencent.news.dynamicload.bridge.theme.DLThemeSettingsHelper;
import com.tencent.news.dynamicload.request.DLRequestCallBack;
import com.tencent.news.model.pojo.ImageType;
import com.tencent.news.sports.R;
import com.tencent.news.sports.SportsPageRouter;
import com.tencent.news.sports.common.Application;
import com.tencent.news.sports.common.DLBaseOperations;
import com.tencent.news.sports.common.datalayer.BaseDataModel;
import com.tencent.news.sports.common.datalayer.IDataListener;
import com.tencent.news.sports.common.login.LoginManager;
import com.tencent.news.sports.common.login.LoginStatusListener;
import com.tencent.news.sports.common.ui.BundleMaps;
import com.tencent.news.sports.common.ui.SportWebBrowserActivity;
import com.tencent.news.sports.common.ui.SportsViewController;
import com.tencent.news.sports.common.utils.Loger;
import com.tencent.news.sports.common.utils.NumberUtils;
import com.tencent.news.sports.common.utils.SystemUtil;
import com.tencent.news.sports.common.utils.UiThreadUtil;
import com.tencent.news.sports.common.widget.CirclePageIndicator;
import com.tencent.news.sports.common.widget.ViewPagerEX;
import com.tencent.news.sports.common.widget.loadingview.LoadingStateViewEx;
import com.tencent.news.sports.pay.WalletExchangeManager;
import com.tencent.news.sports.prop.adapter.PropListPagerAdapter;
import com.tencent.news.sports.prop.helper.PropItemProvider;
import com.tencent.news.sports.prop.model.PropBuyModel;
import com.tencent.news.sports.prop.model.PropItemListModel;
import com.tencent.news.sports.prop.operation.GiftBuyOperations;
import com.tencent.news.sports.prop.pojo.PropItemInfo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Abstract only so that each subclass chooses the pager adapter through createPropAdapter; all
 * other roles listed here are handled in this class. One instance serves the single match named by
 * the mid extra.
 */
abstract class PropBuyBase
                  extends SportsViewController
      implements View.OnClickListener,
                 DLBaseOperations.OnBackPressedCallback,
                 IDataListener,
                 LoginStatusListener,
                 WalletExchangeManager.BalanceChangeListener,
                 WalletExchangeManager.ExchangeListener,
                 PropItemProvider
{

    // mid -> defaultPropId
    private static Map<String, String> defaultPropIdByMid = new HashMap<String, String>();


    private ViewGroup mTitleContainer = null;
    private DLImageView mTitleLogo = null;
    private TextView mTitleText = null;
    private ImageView mExitButton = null;
    private DLAsyncImageViewProxy mTitleLogoProxy = null;

    private View mPropListContainer = null;
    private ViewPagerEX mPropPager = null;
    private CirclePageIndicator mPageIndicator = null;

    /**
     * Overlay shown while a non-lottery purchase is in flight. Its visibility also acts as the
     * guard against starting a second buy.
     */
    private View mWaitingBuyLayer = null;

    private View mWalletContainer = null;
    private View mWalletDivider = null;
    private TextView mKCoinText = null;
    private TextView mDiamondText = null;
    private TextView mPropBuyButton = null;

    private LoadingStateViewEx loadingView;

    /**
     * Source of the prop list and ad fields. It is created with matchId in initViews and refreshed
     * by requestPropInfo.
     */
    private PropItemListModel propListModel;
    /**
     * Created lazily on the first non-lottery buy and reused for later buys; released in
     * releaseModels.
     */
    private PropBuyModel propBuyRequest;
    private PropListPagerAdapter propAdapter;
    /**
     * Receives buy-start, lottery and result reports and answers doProxyRequest. It is built in
     * initViews from the base controller's mCallback.
     */
    private GiftBuyOperations propBuyListener;

    /**
     * The current selection. It is null until a loaded list supplies one, and it becomes null if
     * setMatchId names an id that is not in the list.
     */
    private PropItemInfo selectedPropItem;
    /**
     * The prop id to select once the list loads. It comes from the prop_id extra, or else from the
     * last id bought for this match, held in the static per-match map. After that it is kept in
     * step with the selection.
     */
    private String defaultSelectedPropId;
    private String matchId;
    /**
     * Action to run once a login started from this panel succeeds. It is cleared on cancel or
     * logout so it cannot fire for an unrelated later login.
     */
    private Runnable pendingLoginAction;

    /**
     * Converts the Bundle to the map form the base controller takes; initData turns that map back
     * into a Bundle to read the extras.
     */
    PropBuyBase(Context c, Bundle b)
    {
        super(c, BundleMaps.toMap(b));
    }

    @Override
    protected void initData(HashMap<String, Object> extras) {
        Bundle intentData = BundleMaps.toBundle(extras);
        super.initData(extras);

        if (intentData != null)
        {
            matchId = intentData.getString("mid");
            defaultSelectedPropId = intentData.getString("prop_id");

            // An explicit prop_id always wins. Only when it is absent or empty does the shared
            // static map apply, so a panel reopened for the same mid preselects the prop last
            // bought there.
            if (TextUtils.isEmpty(defaultSelectedPropId))
            {
                defaultSelectedPropId = defaultPropIdByMid.get(matchId);
            }

            Loger.d("PropBuyBaseFragment", "-->initIntendData(), mid=" + matchId +
                    ", mDefaultSelectedPropItemId=" + defaultSelectedPropId);
        }
    }

    @Override
    protected void initViews(View inflatedView)
    {
        super.initViews(inflatedView);

        Loger.d("PropBuyBaseFragment", "-->initViews(View inflatedView=" + inflatedView + ")");

        View topHolder = (View)inflatedView.findViewById(R.id.top_place_holder);

        loadingView = (LoadingStateViewEx) inflatedView.findViewById(R.id.loading_view_container);
        mPropListContainer = inflatedView.findViewById(R.id.prop_item_list_container);

        mTitleContainer = (ViewGroup)inflatedView.findViewById(R.id.title_container);
        mTitleLogo = (DLImageView)inflatedView.findViewById(R.id.title_logo_iv);
        mTitleText = (TextView)inflatedView.findViewById(R.id.title_txt_tv);
        mExitButton = (ImageView)inflatedView.findViewById(R.id.exit_prop_iv);

        // Loads the ad icon into mTitleLogo asynchronously, scaled to fit; updateAdInfo2 feeds it
        // the URL.
        mTitleLogoProxy = new DLAsyncImageViewProxy(mContext, mTitleLogo, ImageView.ScaleType.FIT_CENTER);

        mPropPager = (ViewPagerEX) inflatedView.findViewById(R.id.prop_list_pager);
        mPageIndicator = (CirclePageIndicator)inflatedView.findViewById(R.id.indicator);

        mWaitingBuyLayer = inflatedView.findViewById(R.id.waiting_buy_layer);

        mWalletContainer = inflatedView.findViewById(R.id.wallet_container);
        mWalletDivider = inflatedView.findViewById(R.id.wallet_divider);
        mKCoinText = (TextView)inflatedView.findViewById(R.id.k_coin_tv);
        mDiamondText = (TextView)inflatedView.findViewById(R.id.diamond_tv);

        mPropBuyButton = (TextView)inflatedView.findViewById(R.id.prop_buy_tv);

        // Leaves a 4dp gap between each balance label and the icon that applyWalletTheme attaches
        // to it.
        mKCoinText.setCompoundDrawablePadding(SystemUtil.dpToPx(4));
        mDiamondText.setCompoundDrawablePadding(SystemUtil.dpToPx(4));

        // The adapter must exist before the pager and indicator are bound to it. getPropItems and
        // scrollToSelectedPage also read its page size.
        propAdapter = createPropAdapter();

        mPropPager.setAdapter(propAdapter);
        mPageIndicator.setViewPager(mPropPager);

        topHolder.setOnClickListener(this);

        // Retry from the error state: show loading again and refetch the list.
        loadingView.setOnErrorClickListener(new View.OnClickListener()
                    {
                        @Override
                        public void onClick(View v)
                        {
                            showLoadingView();

                            requestPropInfo();
                        }
                    });

        mExitButton.setOnClickListener(this);

        mKCoinText.setOnClickListener(this);
        mDiamondText.setOnClickListener(this);
        mWalletContainer.setOnClickListener(null);
        mPropBuyButton.setOnClickListener(this);

        // The list model reports back to this controller and is bound to the matchId read in
        // initData. The buy operations object gets the base controller's mCallback.
        propListModel = new PropItemListModel(matchId, this);
        propBuyListener = new GiftBuyOperations(mCallback, this);

        // Shows the loading state now, so the pager stays hidden during the 300 ms before the
        // first fetch starts.
        showLoadingView();

        // load the prop list after a short delay
        UiThreadUtil.postDelay(new Runnable()
        {
            @Override
            public void run()
            {
                requestPropInfo();
            }
        }, 300);

    }

    /**
     * Called once from initViews. The returned adapter supplies the page size used for slicing
     * pages and for scrolling to the selection.
     */
    protected abstract PropListPagerAdapter createPropAdapter();

    @Override
    public void onAttach()
    {
        super.onAttach();

        // Registered here and removed in onDetach, so login and balance events reach the panel
        // only while it is attached.
        LoginManager.getInstance().addLoginStatusListener(this);
        WalletExchangeManager.getInstance().addBalanceListener(this);
    }

    @Override
    protected void onErrorViewClicked()
    {
        Loger.d("PropBuyBaseFragment","-->onErrorViewClicked()");

        // Same retry path as the click listener set on the loading view in initViews.
        showLoadingView();

        requestPropInfo();
    }

    @Override
    public void onDataComplete(BaseDataModel data, String dataType)
    {
        Loger.d("PropBuyBaseFragment", "-->onDataComplete(BaseDataModel data=" + data +
                ", String dataType=" + dataType + ")");

        // Order matters. The selection is fixed first so that the adapter refresh and the page
        // scroll both see it. Emptiness is checked last, against the new list.
        if (data instanceof PropItemListModel)
        {
            adjustSelectedItemId2();

            updatePropInfo2();

            updateWalletInfo2();

            scrollToSelectedPage();

            if (isContentEmpty())
            {
                showEmptyView();
            }
            else
            {
                showContentView();
            }
        }
        else if (data instanceof PropBuyModel)
        {
            // A purchase succeeded; failed purchases arrive in onDataError instead.
            onPropBuyFinished(true);
        }
    }

    @Override
    public void onDataError(BaseDataModel data, int retCode, String retMsg, String dataType)
    {
        Loger.d("PropBuyBaseFragment", "-->onDataError(BaseDataModel data=" + data +
                ", int retCode=" + retCode + ", String retMsg=" + retMsg + ", String dataType=" +
                dataType + ")");

        if (data instanceof PropItemListModel)
        {
            // A failed refresh keeps any list shown from an earlier load. The error view appears
            // only when there is nothing to show.
            if (isContentEmpty())
            {
                showErrorView();
            }
            else
            {
                showContentView();
            }
        }
        else if (data instanceof PropBuyModel)
        {
            // Reports the failure and hides the waiting layer before any tip is shown.
            onPropBuyFinished(false);

            // The server message takes precedence. Without one, code 7 shows the wallet manager's
            // own tip and code 2 shows a tip asking the user to log in again; any other code shows
            // nothing.
            if (!TextUtils.isEmpty(retMsg))
            {
                DLTipsToast.showTextTips(retMsg);
            }
            else
            {
                if (retCode == 7)
                {
                    WalletExchangeManager.getInstance().showTipToast();
                }
                else if (retCode == 2)
                {
                    DLTipsToast.showTextTips("登录态失效，请重新登录");
                }
            }
        }
    }

    @Override
    public void onDataCancel(BaseDataModel data, String dataType)
    {
    }

    /**
     * In the fragment's scenario, we need to find out whether the specified prop item is exist.
     */
    private void adjustSelectedItemId2()
    {
        List<PropItemInfo> propList = propListModel != null ? propListModel.getItems() : null;

        Loger.d("PropBuyBaseFragment", "-->adjustSelectedItemId()--begin--mDefaultSelectedPropItemId:" + defaultSelectedPropId);

        // With a missing or empty list, the selection is left untouched. Otherwise the first
        // non-null item with the wanted id is chosen. When there is no wanted id or no match, the
        // first item is used: wanting "x" from a list [a, b] selects a.
        if (propList != null && propList.size() > 0)
        {
            if (!TextUtils.isEmpty(defaultSelectedPropId))
            {
                for (int i = 0; i < propList.size(); i++)
                {
                    if (propList.get(i) != null && defaultSelectedPropId.equals(propList.get(i).id))
                    {
                        selectedPropItem = propList.get(i);
                        break;
                    }
                }
            }

            if (selectedPropItem == null)
            {
                selectedPropItem = propList.get(0);
            }
        }

        // update defaultSelectedPropId
        defaultSelectedPropId = selectedPropItem != null ? selectedPropItem.id : null;

        Loger.d("PropBuyBaseFragment", "-->adjustSelectedItemId()--end--mDefaultSelectedPropItemId:" + defaultSelectedPropId);
    }

    private void scrollToSelectedPage()
    {
        List<PropItemInfo> propList = propListModel.getItems();

        // 如果存在id或者页卡，将对应的道具选中, 默认情况下，第一个已经选中
        if (selectedPropItem != null && !TextUtils.isEmpty(selectedPropItem.id) && propList != null)
        {
            int i = 0;

            // The loop leaves i at the index of the first matching id, or at the list size when
            // nothing matches.
            for (i = 0; i < propList.size(); i++)
            {
                if (propList.get(i) != null && selectedPropItem.id.equals(propList.get(i).id))
                {
                    break;
                }
            }

            // not found: fall back to the first page
            if (i >= propList.size())
            {
                i = 0;
            }

            // The index becomes a page by integer division. With a page size of 8, index 10
            // scrolls to page 1 and index 7 stays on page 0.
            int pageSize = propAdapter.getPageSize();

            mPropPager.setCurrentItem(i / pageSize);
        }
    }

    private void onPropBuyFinished(boolean result)
    {
        Loger.d("PropBuyBaseFragment", "-->onPropBuyComplete(), success=" + result);

        // The buy result object is passed only when a PropBuyModel exists, otherwise null. The
        // item reported is whatever is selected now.
        if (propBuyListener != null)
        {
            propBuyListener.reportBuyResult(result, propBuyRequest != null ? propBuyRequest.getBuyResult() : null, selectedPropItem);
        }

        // hide the waiting view
        showContentView();

        // Balance labels are redrawn from the wallet manager's current counts.
        updateWalletInfo2();

        // Only a successful buy closes the panel; after a failure the user stays and can retry.
        if (result)
        {
            removeSelf();
        }
    }

    @Override
    public List<PropItemInfo> getPropItems(int pageIndex)
    {
        Loger.d("PropBuyBaseFragment", "-->getPropListForPage(int pageIndex=" + pageIndex + ")");

        List<PropItemInfo> propList = propListModel.getItems();
        List<PropItemInfo> propListForPage = null;

        int pageSize = propAdapter.getPageSize();

        if (pageIndex >= 0 && propList != null && propList.size() > 0 && propList.size() > (pageIndex - 1) * pageSize)
        {
            // Cuts page pageIndex out of the full list and clamps the end to the list size. For
            // example, 20 items with a page size of 8 give page 2 as indices 16 to 19. The result
            // is a subList view of the model's list. It is null for a negative index or an empty
            // list.
            propListForPage = propList.subList(pageIndex * pageSize, Math.min(pageSize * (pageIndex + 1), propList.size()));
        }

        return propListForPage;
    }

    @Override
    public String getMatchId()
    {
        Loger.d("PropBuyBaseFragment", "-->getCurSelectedPropId()");

        // Returns the selected prop's id, not the value in matchId; null when nothing is selected.
        return selectedPropItem != null ? selectedPropItem.id : null;
    }

    @Override
    public void setMatchId(String propId)
    {
        Loger.d("PropBuyBaseFragment", "-->setCurSelectedProp(String selectedItemId=" + propId + ")");

        String oldSelectedItemId = getMatchId();

        Loger.d("PropBuyBaseFragment", "-->setCurSelectedProp(), new selectedItemId=" +
                propId + ", old selectedItemId: " + oldSelectedItemId);

        // Only a real change away from an existing selection clears the old highlight. The adapter
        // gets the current page and the pager's offscreen page limit along with the old id.
        if (oldSelectedItemId != null && !TextUtils.equals(oldSelectedItemId, propId))
        {
            if (mPropPager != null && propAdapter != null)
            {
                propAdapter.unselectPropItem(mPropPager.getCurrentItem(),
                                             oldSelectedItemId,
                                             mPropPager.getOffscreenPageLimit());
            }
        }

        // The lookup yields null for an id that is not in the list, yet defaultSelectedPropId
        // still records the requested id.
        selectedPropItem = getPropItemById(propId);

        defaultSelectedPropId = propId;
    }

    @Override
    public void onClick(View v)
    {
        Loger.d("PropBuyBaseFragment", "-->onClick(View v=" + v + ")");

        // Taps that come too soon after the previous one are dropped before any action, so a
        // double tap cannot start two buys.
        if (SystemUtil.isFastDoubleClick())
        {
            return;
        }

        switch (v.getId())
        {
            case R.id.prop_buy_tv:
            {
                startPropBuyProcess2();

                PBoss.trackCustomEvent(mContext, "boss_sports_roselive_giftsend_Click");
            } break;

            // Tapping the area above the panel closes it, the same as the exit button.
            case R.id.top_place_holder:
            case R.id.exit_prop_iv:
            {
                removeSelf();
            } break;

            case R.id.k_coin_tv:
            case R.id.diamond_tv:
            {
                onWalletClick2();
            } break;

            case R.id.title_container:
            {
                // The tag holds the ad link set by updateAdInfo2. Anything that is not a String
                // counts as no link.
                Object tag = v.getTag();

                onTitleClick2(tag instanceof String ? (String)tag : null);
            } break;
        }
    }

    private void onTitleClick2(String adLinkJumpUrl)
    {
        Loger.d("PropBuyBaseFragment", "-->onTitleClick(String adLinkJumpUrl=" + adLinkJumpUrl + ")");

        if (!TextUtils.isEmpty(adLinkJumpUrl))
        {
            SportWebBrowserActivity.startActivity(getContext(), adLinkJumpUrl, null);
        }
    }

    private void startPropBuyProcess2()
    {
        Loger.d("PropBuyBaseFragment", "-->startPropBuyProcess(),mSelectedPropItem=" + selectedPropItem);

        // A visible waiting layer means a purchase is already in flight, so the tap is ignored.
        if (mWaitingBuyLayer != null && mWaitingBuyLayer.getVisibility() == View.VISIBLE)
        {
            Loger.d("PropBuyBaseFragment", "--><1>startPropBuyProcess()--mWaitingBuyLayer is visible,now return.");

            return;
        }

        if (selectedPropItem == null)
        {
            Loger.d("PropBuyBaseFragment", "--><2>startPropBuyProcess()--selected prop is null,tips user then return.");

            DLTipsToast.showTextTips("请先选择道具");

            return;
        }

        // When isQQOrWxLogined is false, login starts and the tap ends. No pending action is
        // queued, so after onLoginSuccess reloads the list the user must tap buy again.
        if (!LoginManager.getInstance().isQQOrWxLogined())
        {
            LoginManager.getInstance().triggerLoginForWeixinOrQQ(getActivity(), 0);

            return;
        }

        // The chosen prop is recorded for this match in the shared static map before payment. A
        // later panel for the same mid preselects it even if this buy fails.
        defaultPropIdByMid.put(matchId, selectedPropItem.id);

        int paymentType = WalletExchangeManager.getInstance().getPaymentMethod(selectedPropItem.getPriceInt());

        // Free props, and payment type 1 from getPaymentMethod, skip the wallet checks and buy at
        // once.
        if (selectedPropItem.isFree() || paymentType == 1)
        {
            triggerBuyProp2();
        }
        else
        {
            long diamondCount = WalletExchangeManager.getInstance().getDiamondCount2();
            long coinCount = WalletExchangeManager.getInstance().getKbCount2();
            int diamond2KbRate = WalletExchangeManager.getInstance().getDiamond2KbRate2();

            // Each diamond is worth diamond2KbRate KB. For example, at rate 10, 2 diamonds plus 5
            // KB give 25 KB, enough for a price of 25.
            if (diamond2KbRate * diamondCount + coinCount >= selectedPropItem.getPriceInt())
            {
                // When the total value covers the price but falls short of getNeedExchangeKB,
                // every diamond is exchanged.
                if (diamond2KbRate * diamondCount + coinCount < selectedPropItem.getNeedExchangeKB())
                {
                    WalletExchangeManager.getInstance().exchangeDiamondToKb(diamondCount, this);
                }
                else
                {
                    // (x + r - 1) / r
                    int needExchangeDiamond = (int)((selectedPropItem.getNeedExchangeKB() - coinCount + diamond2KbRate - 1) / diamond2KbRate);
                    // Otherwise only enough diamonds are exchanged to cover getNeedExchangeKB
                    // minus the KB held, rounded up. Needing 25 while holding 3 KB at rate 10
                    // gives (25 - 3 + 9) / 10 = 3 diamonds. The outcome returns through
                    // onExchangeDone.
                    WalletExchangeManager.getInstance().exchangeDiamondToKb(needExchangeDiamond, this);
                }
            }
            else
            {
                // Short of the price, the user is sent to buy diamonds worth getNeedExchangeKB.
                // The label reads "complete the draw" for a lottery prop and "buy prop" otherwise.
                WalletExchangeManager.getInstance().buyDiamond(getContext(), selectedPropItem.getNeedExchangeKB(), selectedPropItem.isLotteryProp() ? "完成抽奖" : "购买道具", this);
            }
        }
    }

    @Override
    public void onExchangeStart()
    {
        Loger.d("PropBuyBaseFragment","onWalletAutoExchanged start ....");
    }

    @Override
    public void onExchangeDone(boolean success, String message)
    {
        Loger.d("PropBuyBaseFragment","onWalletAutoExchanged end ...., success: " +
                success + ", retMsg: " + message);

        // A successful exchange goes straight on to the buy with the same selection. A failure
        // only shows the message, if there is one, and leaves the panel open.
        if (success)
        {
            triggerBuyProp2();
        }
        else
        {
            if (!TextUtils.isEmpty(message))
            {
                DLTipsToast.showTextTips(message);
            }
        }
    }

    private void triggerBuyProp2()
    {
        Loger.d("PropBuyBaseFragment", "-->triggerBuyProp()");

        if (selectedPropItem != null)
        {
            // Lottery props are handed to propBuyListener and the panel closes at once. There is
            // no waiting layer and no PropBuyModel request, so no data callback follows.
            if (selectedPropItem.isLotteryProp())
            {
                if (propBuyListener != null)
                {
                    propBuyListener.buyLottery(matchId);
                }

                removeSelf();
            }
            else
            {
                // The waiting layer goes up before the request, so further buy taps are ignored
                // until onPropBuyFinished hides it through showContentView.
                setWaitingLayerVisible(true);

                if (propBuyListener != null)
                {
                    propBuyListener.startBuy(selectedPropItem);
                }

                if (propBuyRequest == null)
                {
                    propBuyRequest = new PropBuyModel(matchId, this);
                }

                // The result comes back through onDataComplete or onDataError as a PropBuyModel.
                propBuyRequest.buyProp(selectedPropItem.id, selectedPropItem.isFree());
            }
        }

    }

    private void onWalletClick2()
    {
        Loger.d("PropBuyBaseFragment", "-->onWalletClick()");

        if (LoginManager.getInstance().isQQOrWxLogined())
        {
            openRechargePage();
        }
        else
        {
            // Stored so that onLoginSuccess can open the recharge page once the login started
            // below succeeds.
            pendingLoginAction = new Runnable()
            {
                @Override
                public void run()
                {
                    openRechargePage();
                }
            };

            LoginManager.getInstance().triggerLoginForWeixinOrQQ(getActivity(), 0);
        }
    }

    private void openRechargePage()
    {
        SportsPageRouter.requestNewsForPay(getContext(), 0L,
                null, Application.getStringFromRes(R.string.buy_diamond_page_sub_title_wallet),
                new DLRequestCallBack()
                {
                    @Override
                    public void onSuccess(Bundle data)
                    {
                        // Only a non-null result bundle counts as a recharge. It shows a success
                        // toast, adds pay_diamond_count (0 if missing) to the local balance and
                        // redraws the labels. Errors are ignored.
                        if (data != null)
                        {
                            DLTipsToast.showTextTips("充值成功！");

                            WalletExchangeManager.getInstance().addDiamonds((long) data.getInt("pay_diamond_count", 0));

                            updateWalletInfo2();
                        }
                    }

                    @Override
                    public void onError(String rltMsg)
                    {

                    }
                });
    }

    private PropItemInfo getPropItemById(String propId)
    {
        Loger.d("PropBuyBaseFragment", "-->getPropItemByPropId(String propId=" + propId + ")");

        List<PropItemInfo> propItemList = propListModel.getItems();

        PropItemInfo resultItem = null;

        // Linear search that returns the first item with an equal id. It returns null for an empty
        // id, a missing list or no match.
        if (!TextUtils.isEmpty(propId) && propItemList != null && propItemList.size() > 0)
        {
            for (int i = 0; i < propItemList.size(); i ++)
            {
                if (propId.equals(propItemList.get(i).id))
                {
                    resultItem = propItemList.get(i);

                    break;
                }
            }
        }

        return resultItem;
    }

    @Override
    protected boolean isContentEmpty()
    {
        // Empty means no model, no list, or a list of size 0. This decides between the empty or
        // error view and the content view.
        return (propListModel == null || propListModel.getItems() == null ||
                propListModel.getItems().size() <= 0);
    }

    @Override
    public void showLoadingView()
    {
        Loger.d("PropBuyBaseFragment", "-->showLoadingView()");

        if (loadingView != null)
        {
            loadingView.showLoadingView();
        }

        if (mPropPager != null)
        {
            // INVISIBLE rather than GONE keeps the pager's layout space while it is hidden.
            mPropPager.setVisibility(View.INVISIBLE);
        }

        if (mPageIndicator != null)
        {
            mPageIndicator.setVisibility(View.INVISIBLE);
        }

        // All four state methods hide the waiting layer, so a reload or a result also clears any
        // pending-buy overlay.
        setWaitingLayerVisible(false);
    }

    @Override
    public void showEmptyView()
    {
        Loger.d("PropBuyBaseFragment", "-->showEmptyView()");

        if (loadingView != null)
        {
            loadingView.showEmptyView();
        }

        if (mPropPager != null)
        {
            mPropPager.setVisibility(View.INVISIBLE);
        }

        if (mPageIndicator != null)
        {
            mPageIndicator.setVisibility(View.INVISIBLE);
        }

        setWaitingLayerVisible(false);
    }

    @Override
    public void showErrorView()
    {
        Loger.d("PropBuyBaseFragment", "-->showErrorView()");

        if (loadingView != null)
        {
            loadingView.showErrorView();
        }

        if (mPropPager != null)
        {
            mPropPager.setVisibility(View.INVISIBLE);
        }

        if (mPageIndicator != null)
        {
            mPageIndicator.setVisibility(View.INVISIBLE);
        }

        setWaitingLayerVisible(false);
    }

    @Override
    public void showContentView()
    {
        Loger.d("PropBuyBaseFragment", "-->showContentView()");

        if (loadingView != null)
        {
            // The content state hides the loading view entirely instead of asking it to show a
            // state.
            loadingView.setVisibility(View.GONE);
        }

        if (mPropPager != null)
        {
            mPropPager.setVisibility(View.VISIBLE);
        }

        if (mPageIndicator != null)
        {
            mPageIndicator.setVisibility(View.VISIBLE);
        }

        setWaitingLayerVisible(false);
    }

    @Override
    public void onLoginSuccess()
    {
        Loger.d("PropBuyBaseFragment", "-->onLoginSuccess()");

        if (pendingLoginAction != null)
        {
            // The pending action runs once and is cleared, then the list is reloaded.
            pendingLoginAction.run();
            pendingLoginAction = null;
        }

        showLoadingView();

        requestPropInfo();
    }

    @Override
    public void onLoginCancel()
    {
        Loger.d("PropBuyBaseFragment", "-->onLoginCancel()");

        pendingLoginAction = null;
    }

    @Override
    public void onLogout()
    {
        Loger.d("PropBuyBaseFragment", "-->onLogout()");

        // Drops any queued action and reloads the list, the same as after a login.
        pendingLoginAction = null;

        showLoadingView();

        requestPropInfo();
    }

    @Override
    public void onBalanceChanged()
    {
        // Only the balance labels are redrawn; the selection and pages are untouched.
        updateWalletInfo2();
    }

    @Override
    protected void notifyBackgroundUpdate()
    {
        // Called from the base applyTheme, which already themes the list and the wallet here.
        Loger.d("PropBuyBaseFragment", "-->notifyBackgroundUpdate()");
    }

    @Override
    protected void releaseModels()
    {
        Loger.d("PropBuyBaseFragment", "-->releaseModels()");

        // Both models are released. propBuyRequest is still null if no non-lottery buy took place.
        releaseDataModel(propListModel);
        releaseDataModel(propBuyRequest);
    }

    @Override
    public HashMap<String, Object> doProxyRequest(String action, HashMap<String, Object> data)
    {
        // Delegates to the buy operations object and returns null before initViews has created it.
        return propBuyListener == null ? null : propBuyListener.doProxyRequest(action, data);
    }

    @Override
    public boolean onBackPressed()
    {
        // Back closes the panel and returns true, so the press is consumed here.
        removeSelf();

        return true;
    }

    @Override
    public void applyTheme()
    {
        Loger.d("PropBuyBaseFragment", "-->applyTheme()");

        // The base theme is applied first, then the list views (which include the title) and the
        // wallet views built in initViews.
        super.applyTheme();

        applyListTheme();
        applyWalletTheme();
    }

// =====================私有方法聚合点=====================

    private void requestPropInfo()
    {
        Loger.d("PropBuyBaseFragment", "-->startRefreshPropInfoRequest()");

        // refresh prop info
        if (propListModel != null)
        {
            // The fetch outcome arrives in onDataComplete or onDataError.
            propListModel.refreshData();
        }
    }

    private void updateAdInfo2()
    {
        Loger.d("PropBuyBaseFragment", "-->updateAdInfo()");

        String adIcon = propListModel != null ? propListModel.getAdIconUrl() : "";

        // An empty icon URL hides the logo with GONE, while an empty ad word below hides the title
        // text with INVISIBLE and keeps its space.
        if (!TextUtils.isEmpty(adIcon))
        {
            mTitleLogo.setVisibility(View.VISIBLE);

            mTitleLogoProxy.setUrl(adIcon, ImageType.SMALL_IMAGE, null);
        }
        else
        {
            mTitleLogo.setVisibility(View.GONE);
        }

        String adTitle = propListModel != null ? propListModel.getAdWord() : null;

        if (!TextUtils.isEmpty(adTitle))
        {
            mTitleText.setText(adTitle);

            mTitleText.setVisibility(View.VISIBLE);
        }
        else
        {
            mTitleText.setVisibility(View.INVISIBLE);
        }

        String adLink = propListModel != null ? propListModel.getAdLinkUrl() : null;

        // The container is clickable only when a link exists. The link travels to onClick as the
        // container's tag.
        mTitleContainer.setOnClickListener(!TextUtils.isEmpty(adLink) ? this : null);
        mTitleContainer.setTag(adLink);
    }

    private void updatePropInfo2()
    {
        Loger.d("PropBuyBaseFragment", "-->updatePropInfo()");

        updateAdInfo2();

        // Gives the model's list to the adapter and redraws the pages; the ad header was refreshed
        // just before.
        propAdapter.setItems(propListModel.getItems());
        propAdapter.notifyDataSetChanged();
    }

    private void updateWalletInfo2()
    {
        Loger.d("PropBuyBaseFragment", "-->updateWalletInfo()");

        // Both labels read the wallet manager's current counts, KB through tenTh2wan and diamonds
        // through addComma.
        mKCoinText.setText(NumberUtils.tenTh2wan(WalletExchangeManager.getInstance().getKbCount2()));
        mDiamondText.setText(NumberUtils.addComma(WalletExchangeManager.getInstance().getDiamondCount2()));
    }

    private void setWaitingLayerVisible(boolean isVisible)
    {
        Loger.d("PropBuyBaseFragment", "-->setWaitingLayerVisibility(boolean visible=" + isVisible + ")");

        if (mWaitingBuyLayer != null)
        {
            // GONE when hidden, so the layer takes no layout space.
            mWaitingBuyLayer.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        }
    }

// ====================私有方法聚合点（Theme）=====================

    private void applyTitleTheme()
    {
        mTitleContainer.setBackgroundColor(DLThemeSettingsHelper.getInstance().getThemeColor(getContext(), R.color.white_bg));

        mTitleText.setTextColor(DLThemeSettingsHelper.getInstance().getThemeColor(getContext(), R.color.gift_ad_txt_color));

        mExitButton.setImageResource(DLThemeSettingsHelper.getInstance().getThemeResourceID(getContext(), R.drawable.sports_gift_icon_backdown));
    }

    private void applyListTheme()
    {
        applyTitleTheme();

        mPropListContainer.setBackgroundColor(DLThemeSettingsHelper.getInstance().getThemeColor(getContext(), R.color.white_bg));

        mPageIndicator.setFillColor(DLThemeSettingsHelper.getInstance().getThemeColor(getContext(), R.color.gift_props_indicator_selected_color));
        mPageIndicator.setPageColor(DLThemeSettingsHelper.getInstance().getThemeColor(getContext(), R.color.gift_props_indicator_unselected_color));
        mPageIndicator.setStrokeColor(R.color.transparent);
    }

    private void applyWalletTheme()
    {
        mWalletContainer.setBackgroundColor(DLThemeSettingsHelper.getInstance().getThemeColor(getContext(), R.color.white_bg));

        mWalletDivider.setBackgroundColor(DLThemeSettingsHelper.getInstance().getThemeColor(getContext(), R.color.divider));

        // setCompoundDrawables draws with each drawable's own bounds, so both icons get explicit
        // 16dp square bounds before being attached.
        int drawableSize = SystemUtil.dpToPx(16);

        Drawable kDrawable = DLThemeSettingsHelper.getInstance().getThemeDrawable(getContext(), R.drawable.gift_kb);
        kDrawable.setBounds(0, 0, drawableSize, drawableSize);
        mKCoinText.setCompoundDrawables(kDrawable, null, null, null);
        mKCoinText.setTextColor(DLThemeSettingsHelper.getInstance().getThemeColor(getContext(), R.color.gift_wallet_k_coin_txt_color));

        Drawable bDrawable = DLThemeSettingsHelper.getInstance().getThemeDrawable(getContext(), R.drawable.gift_diamond);
        bDrawable.setBounds(0, 0, drawableSize, drawableSize);
        mDiamondText.setCompoundDrawables(bDrawable, null, null, null);
        mDiamondText.setTextColor(DLThemeSettingsHelper.getInstance().getThemeColor(getContext(), R.color.gift_wallet_diamond_txt_color));

        mPropBuyButton.setTextColor(DLThemeSettingsHelper.getInstance().getThemeColor(getContext(), R.color.gift_prop_buy_txt_color));
        mPropBuyButton.setBackgroundResource(DLThemeSettingsHelper.getInstance().getThemeResourceID(getContext(), R.drawable.prop_buy_btn_bg_selector));
    }

    @Override
    public void onDetach()
    {
        super.onDetach();

        // Unregisters the two listeners added in onAttach, plus this controller as an exchange
        // listener, so these callbacks stop once detached.
        LoginManager.getInstance().removeLoginStatusListener(this);
        WalletExchangeManager.getInstance().removeBalanceListener(this);
        WalletExchangeManager.getInstance().removeExchangeListener(this);
    }
}
