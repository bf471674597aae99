/*
 * Click handler that opens the Item stored as the clicked view's tag, using the owning video
 * holder's context. Views without an Item tag are ignored.
 */
package com.tencent.news.sports.view.matchdetail;

import android.view.View;

import com.tencent.news.model.pojo.Item;
import com.tencent.news.sports.utils.SportsUtil;

class ItemClickListener implements View.OnClickListener {
  final MatchVideoItem owner;
    
  ItemClickListener(MatchVideoItem item) {
    owner = item;
  }
  @Override
  public void onClick(View v) {
    if (v.getTag()!=null && (v.getTag() instanceof Item)){
      SportsUtil.jump2DispatchClassPage(owner.context, (Item)v.getTag(), 0);
    }
  }
}
