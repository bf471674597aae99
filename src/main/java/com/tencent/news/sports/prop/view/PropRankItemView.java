/*
 * Binds one row of the prop ranking list. inflateConvertView finds the views, builds an oval
 * avatar loader and wires the kick button. fillDataToView takes a RankUserInfoPO and shows its
 * rank as a crown icon, as text, or not at all, along with the name, points and prize. It then
 * decides whether the kick button appears, using the data provider, the login state and whether
 * this is the user's own row. The item bound last is kept, so a click always reports the row
 * currently shown, even after the view is recycled.
 */
package com.tencent.news.sports.prop.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.news.dynamicload.bridge.image.DLImageView;
import com.tencent.news.dynamicload.bridge.image.DLRoundedAsyncImageViewProxy;
import com.tencent.news.dynamicload.bridge.theme.DLThemeSettingsHelper;
import com.tencent.news.model.pojo.ImageType;
import com.tencent.news.sports.R;
import com.tencent.news.sports.common.Application;
import com.tencent.news.sports.common.login.LoginManager;
import com.tencent.news.sports.common.widget.ListViewBaseWrapper;
import com.tencent.news.sports.prop.pojo.RankUserInfoPO;

public class PropRankItemView extends ListViewBaseWrapper implements View.OnClickListener {
	private DLImageView avatarView;
	private DLRoundedAsyncImageViewProxy avatarProxy;
	private TextView nameText;
	private TextView pointsText;
	private TextView prizeText;
	private TextView noRankHint;
	private TextView rankNumText;
	private TextView kickButton;
	private ImageView rankNumIcon;
	private View divider2;
	
	/**
	 * Set on every successful bind and read by onClick.
	 */
	private RankUserInfoPO rankUserInfo;
	private OnKickListener kickListener;
	private RankDataProvider dataProvider;
	/**
	 * True for the row showing the user's own rank; the kick button never appears there.
	 */
	private boolean isMyRankRow;
	
	public interface OnKickListener {
		void onKick(RankUserInfoPO upo);
	}

	/**
	 * The listener and provider may be null. A null provider hides the kick button, and a null
	 * listener makes clicks do nothing.
	 */
	public PropRankItemView(Context context, OnKickListener kickListener, RankDataProvider dataProvider, boolean isMyRankRow) {
		super(context);
		this.kickListener = kickListener;
		this.dataProvider = dataProvider;
		this.isMyRankRow = isMyRankRow;
	}

	@Override
	public View inflateConvertView(LayoutInflater inflater, int index, int type,
			boolean isFlinging, boolean isEmptyFlag, ViewGroup viewGroup) {
		// attachToRoot is false, so the list, not this call, adds the row to its parent.
		convertView = inflater.inflate(R.layout.item_prop_rank, viewGroup, false);
		
		avatarView = (DLImageView) convertView.findViewById(R.id.iv_avatar);
		
		nameText = (TextView) convertView.findViewById(R.id.txt_name);
		pointsText = (TextView) convertView.findViewById(R.id.txt_point);
		prizeText = (TextView) convertView.findViewById(R.id.txt_prize);
		kickButton = (TextView) convertView.findViewById(R.id.txt_exceed);
		noRankHint = (TextView) convertView.findViewById(R.id.no_rank_hint);
		rankNumIcon = (ImageView) convertView.findViewById(R.id.rank_num_icon);
		rankNumText = (TextView) convertView.findViewById(R.id.rank_num_text);
		divider2 = convertView.findViewById(R.id.divider);
		
		avatarProxy = new DLRoundedAsyncImageViewProxy(mContext, avatarView, ImageView.ScaleType.FIT_XY);
		avatarProxy.setOval(true);
		
		// All kick clicks go through onClick, which checks the view id.
		kickButton.setOnClickListener(this);
		
		return convertView;
	}

	@Override
	public void fillDataToView(Object array, Object item, int pos,
			int lastPos, boolean isFlinging, boolean isEmptyFlag) {
		if(item != null && (item instanceof RankUserInfoPO)) {
			this.rankUserInfo = (RankUserInfoPO) item;
			avatarProxy.setUrl(rankUserInfo.getPic(), ImageType.LIST_ICON_IMAGE, 
					DLThemeSettingsHelper.getInstance().isDefaultTheme() ? R.drawable.header_default : R.drawable.night_header_default);
			
			// A positive crown resource wins over the numeric rank. Text needs both a non-empty
			// original rank string and a rank above 0. Otherwise both stay INVISIBLE, keeping
			// their space so names stay aligned.
			int crownRes = rankUserInfo.getCrownRes();
			if(crownRes > 0) {
				rankNumIcon.setVisibility(View.VISIBLE);
				rankNumIcon.setImageResource(crownRes);
				rankNumText.setVisibility(View.GONE);
			}
			else if(!TextUtils.isEmpty(rankUserInfo.getOriRank()) && rankUserInfo.getRank() > 0) {
				rankNumIcon.setVisibility(View.INVISIBLE);
				rankNumText.setVisibility(View.VISIBLE);
				rankNumText.setText(rankUserInfo.getOriRank());
			}
			else {
				rankNumText.setVisibility(View.INVISIBLE);
				rankNumIcon.setVisibility(View.INVISIBLE);
			}
			
			if(!TextUtils.isEmpty(rankUserInfo.getName())) {
				nameText.setVisibility(View.VISIBLE);
				nameText.setText(rankUserInfo.getName());
			}
			else {
				nameText.setVisibility(View.INVISIBLE);
			}
			if(!TextUtils.isEmpty(rankUserInfo.getPoints())) {
				pointsText.setVisibility(View.VISIBLE);
				pointsText.setText(Application.getStringFromRes(R.string.prop_user_points, rankUserInfo.getPoints()));
			}
			else {
				pointsText.setVisibility(View.INVISIBLE);
			}
			// Prize uses GONE rather than INVISIBLE, so rows without a prize collapse that space.
			if(!TextUtils.isEmpty(rankUserInfo.getPrize())) {
				prizeText.setVisibility(View.VISIBLE);
				prizeText.setText(rankUserInfo.getPrize());
			}
			else {
				prizeText.setVisibility(View.GONE);
			}
			
			// A rank of 0 or below means the user is not ranked, so the hint is shown.
			if(rankUserInfo.getRank() <= 0) {
				noRankHint.setVisibility(View.VISIBLE);
			}
			else {
				noRankHint.setVisibility(View.GONE);
			}
			
			updateKickVisibility(rankUserInfo);
		}
	}

	@Override
	public void applyTheme() {
		// No null checks here, so this must run after inflateConvertView has assigned the views.
		final DLThemeSettingsHelper helper = DLThemeSettingsHelper.getInstance();
		nameText.setTextColor(helper.getThemeColor(mContext, R.color.prop_rank_name_color));
		pointsText.setTextColor(helper.getThemeColor(mContext, R.color.black_secondary));
		kickButton.setTextColor(helper.getThemeColor(mContext, R.color.black_primary));
		noRankHint.setTextColor(helper.getThemeColor(mContext, R.color.prop_rank_rank_num_color));
		rankNumText.setTextColor(helper.getThemeColor(mContext, R.color.prop_rank_rank_num_color));
		kickButton.setBackgroundResource(helper.getThemeResourceID(mContext, R.drawable.prop_rank_kick_btn_bg));
		divider2.setBackgroundColor(Application.getColorFromRes(helper.getThemeResourceID(mContext, R.color.prop_rank_divider)));
	}
	
	/**
	 * Hidden on the user's own row, when the provider is missing or refuses kicking, or when the
	 * login check fails. It is also hidden for rows ranked at or below the user's. Example: if my
	 * rank is 5, a row ranked 3 can show the button, while rows ranked 5 or 7 hide it. A known
	 * rank of 0 skips that comparison.
	 */
	private void updateKickVisibility(RankUserInfoPO upo) {
		if(upo == null || kickButton == null) return;
		RankUserInfoPO myRank = null;
        if(dataProvider != null){
            myRank = dataProvider.getMyRank();
        }
		boolean canKick = dataProvider != null && dataProvider.canKick();
		boolean hide = isMyRankRow || !canKick || upo.isMyRank()
				|| (myRank != null && myRank.getRank() != 0 && upo.getRank() >= myRank.getRank())
				|| !LoginManager.getInstance().isQQOrWxLogined();
		kickButton.setVisibility(hide ? View.GONE : View.VISIBLE);
	}

	@Override
	public void onClick(View v) {
		final int id = v.getId();
		switch(id) {
		// The rank item bound last is sent only if both the listener and the item are present.
		case R.id.txt_exceed:
			if(kickListener != null) {
				if(rankUserInfo != null) {
					kickListener.onKick(rankUserInfo);
				}
			}
			break;
		}
	}

	/**
	 * 对默认排行榜中自己排行榜的更新
	 */
	public static interface RankDataProvider {

        /**
         * Asked on every bind; false hides the kick button on all rows.
         */
        public boolean canKick();

        /**
         * A null result, or a rank of 0, turns off the rank comparison used to hide the kick
         * button.
         */
        public RankUserInfoPO getMyRank();
	}
	
}
