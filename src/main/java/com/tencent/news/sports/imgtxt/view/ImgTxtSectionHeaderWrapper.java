/*
 * Shows a section header row that hosts an ImgTxtMatchInfoStickView. inflateConvertView inflates
 * the header layout and caches the stick view, then fillDataToView hands an ImgTxtQuarter value to
 * it. applyTheme does nothing here.
 */
package com.tencent.news.sports.imgtxt.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.news.sports.R;
import com.tencent.news.sports.common.widget.ListViewBaseWrapper;
import com.tencent.news.sports.imgtxt.pojo.ImgTxtQuarter;

public class ImgTxtSectionHeaderWrapper extends ListViewBaseWrapper {

    private ImgTxtMatchInfoStickView imgTxtMatchInfoStickView;


    public ImgTxtSectionHeaderWrapper(Context context) {
        super(context);
    }

    @Override
    public void applyTheme() {
    }

    @Override
    public View inflateConvertView(LayoutInflater layoutInflater, int position, int direction,
                                   boolean itemListOK, boolean enableSectionList, ViewGroup parent) {
        convertView = layoutInflater.inflate(R.layout.img_txt_section_header_item, parent, false);
        // fillDataToView depends on this field, so inflation must come before any fill.
        imgTxtMatchInfoStickView = (ImgTxtMatchInfoStickView) convertView.findViewById(R.id.imgtxt_stick);
        return convertView;
    }

    @Override
    public void fillDataToView(Object source, Object value, int position, int direction,
                               boolean enableSectionList, boolean isLastItem) {
        // Values of any other type leave the stick view showing whatever it last displayed.
        if (value instanceof ImgTxtQuarter) {
            imgTxtMatchInfoStickView.updateStickyView(value);
        }
    }
}
