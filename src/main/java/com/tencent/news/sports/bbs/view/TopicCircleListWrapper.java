/*
 * Builds a list row holding a horizontal RecyclerView of the user's circles followed by one extra
 * add slot. fillDataToView stores the row's list and refreshes the shared adapter. Each holder
 * then binds by position through getCircle, which returns null for the slot past the end, and that
 * null makes the holder show the add icon. Taps on a slot reach CircleListener either as a circle
 * id or as an add request. The adapter and holders are inner classes that read the wrapper's
 * circles field directly, so replacing that field changes what every holder shows on its next
 * bind.
 */
package com.tencent.news.sports.bbs.view;

import android.content.Context;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.news.dynamicload.bridge.image.DLImageView;
import com.tencent.news.dynamicload.bridge.image.DLRoundedAsyncImageViewProxy;
import com.tencent.news.model.pojo.ImageType;
import com.tencent.news.pullrefreshrecyclerview.RecyclerViewEx;
import com.tencent.news.sports.R;
import com.tencent.news.sports.bbs.pojo.BbsCirclePO;
import com.tencent.news.sports.common.utils.Loger;
import com.tencent.news.sports.common.widget.ListViewBaseWrapper;

import java.util.List;

public class TopicCircleListWrapper extends ListViewBaseWrapper {

    private CircleAdapter adapter;
    private List<BbsCirclePO> circles;

    private CircleListener listener;

    public TopicCircleListWrapper(Context context, CircleListener listener) {
        super(context);
        this.listener = listener;
    }

    @Override
    public View inflateConvertView(LayoutInflater inflater, int position, int viewType, boolean isFirstRow, boolean isLastRow, ViewGroup parent) {
        if (inflater != null) {
            convertView = inflater.inflate(R.layout.bbs_topic_list_circle, parent, false);

            RecyclerViewEx recyclerView = (RecyclerViewEx) convertView.findViewById(R.id.recyle_view);
            LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            recyclerView.setLayoutManager(layoutManager);
            // The adapter is created once and reused if the row is inflated again, so it keeps
            // reading the same circles field.
            if (adapter == null) {
                adapter = new CircleAdapter();
            }
            recyclerView.setAdapter(adapter);
        }
        return convertView;
    }

    @Override
    public void fillDataToView(Object parent, Object data, int position, int viewType, boolean isFirstRow, boolean isLastRow) {
        if (data != null && data instanceof List) {
            // Keeps the caller's list reference rather than a copy; data that is not a List leaves
            // the previous list in place.
            circles = (List<BbsCirclePO>) data;
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void applyTheme() {
        // Rebinding every item is how holders pick up new theme colors, since bind calls
        // applyTheme2.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    private BbsCirclePO getCircle(int pos) {
        BbsCirclePO circle = null;
        // A null list, or a position at or past the end of the list, gives null; the add slot
        // depends on this.
        if (circles != null && circles.size() > pos) {
            circle = circles.get(pos);
        }
        Loger.d("BbsTopicListCircleWrapper", "pos: " + pos + ", data: " + (circle != null ? circle.name : "null"));
        return circle;
    }

    public class CircleAdapter extends RecyclerView.Adapter<CircleViewHolder> {
        @Override
        public CircleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            Loger.d("BbsTopicListCircleWrapper", "onCreateViewHolder, viewType: " + viewType);
            LayoutInflater inflater = LayoutInflater.from(mContext);
            View view = inflater.inflate(R.layout.bbs_ex_my_circle_layout, parent, false);
            CircleViewHolder viewHolder = new CircleViewHolder(view);
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(CircleViewHolder holder, int position) {
            Loger.d("BbsTopicListCircleWrapper", "onBindViewHolder, pos : " + position);
            if (holder != null) {
                holder.bind(position);
            }
         }

        // 圈子数量之外多出一个添加按钮
        @Override
        public int getItemCount() {
            // Example: three circles give 4 items, and position 3 is the add slot; a null or empty
            // list shows only the add slot.
            int ret = 1;
            if (circles != null && circles.size() > 0) {
                ret += circles.size();
            }
            Loger.d("BbsTopicListCircleWrapper", "getItemCount: " + ret);
            return ret;
        }
    }

    public class CircleViewHolder extends RecyclerView.ViewHolder {
        private View logoContainer = null;
        private TextView nameView = null;
        private View bgView;
        private DLImageView avatarView;
        private DLRoundedAsyncImageViewProxy avatarProxy;
        private int position;

        CircleViewHolder(View itemView) {
            super(itemView);

            logoContainer = itemView.findViewById(R.id.logo_container);
            nameView = (TextView) itemView.findViewById(R.id.cicle_item_name);
            bgView = itemView.findViewById(R.id.before_bg);
            avatarView = (DLImageView) itemView.findViewById(R.id.circle_item_avatar);

            avatarProxy = new DLRoundedAsyncImageViewProxy(mContext,
                    avatarView, ImageView.ScaleType.FIT_XY);
            // A placeholder color shows until an icon is set, and the corners are rounded by the
            // dimension resource.
            avatarProxy.setImageResource(R.color.bbs_topic_detail_img_default_place_holder);
            avatarProxy.setCornerRadius(R.dimen.bbs_circle_icon_radius);
            avatarProxy.setScaleType(ImageView.ScaleType.CENTER_CROP);

            logoContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        // NO_POSITION means the holder is no longer tied to an adapter item, for
                        // example during removal, so the tap is dropped.
                        int pos = getAdapterPosition();
                        if (pos == RecyclerView.NO_POSITION) {
                            return;
                        }
                        // For the add slot, pos equals the list size, so this check fails and
                        // getCircle returns null, which still leads to onAddClick below.
                        if (circles == null || circles.size() < pos) {
                            listener.onAddClick();
                        } else {
                            BbsCirclePO circle = getCircle(pos);
                            if (circle != null) {
                                // Only the circle's id is passed on; a missing circle is treated
                                // as the add slot.
                                listener.onCircleClick(circle.id);
                            } else {
                                listener.onAddClick();
                            }
                        }
                    }
                }
            });
        }

        public void bind(int pos) {
            this.position = pos;
            BbsCirclePO circle = getCircle(pos);
            if (circle != null) {
                Loger.d("BbsTopicListCircleWrapper", "fillDataToView, circleName: " + circle.name);
                nameView.setText(circle.name);
                setImageProxyUrl(avatarProxy, circle.icon2, ImageType.SMALL_IMAGE, R.color.bbs_topic_detail_img_default_place_holder);
                // The framed background is shown only behind real circles; showEmpty hides it.
                bgView.setVisibility(View.VISIBLE);
            } else {
                showEmpty();
            }
            applyTheme2();
        }

        private void showEmpty() {
            nameView.setText("");
            bgView.setVisibility(View.GONE);

            // Passing a null URL with the add drawable as fallback makes the avatar show the add
            // icon, while the name is blanked and the frame hidden so the slot reads as a button.
            setImageProxyUrl(avatarProxy, null, ImageType.LARGE_IMAGE, R.drawable.sports_community_add);
            avatarView.setBackgroundResource(R.color.transparent);
        }

        public void applyTheme2() {
            setViewBackground(bgView, R.drawable.bbs_circle_icon_rect_gray4_bg);
            setTextColor(nameView, R.color.img_txt_quote_username_color);
        }
    }

    public interface CircleListener {
        void onCircleClick(String id);    //点击圈子
        void onAddClick();    //添加圈子按钮
    }
   }
