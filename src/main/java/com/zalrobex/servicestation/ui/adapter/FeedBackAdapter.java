/*
 * Shows work-order comments in a ListView, each with a title, text and a wrapping grid of image
 * thumbnails. A bind rebuilds the thumbnails from the comment's enclosures and builds a full URL
 * for each by prefixing Constants.IMAGE_BASE_URL. Tapping a thumbnail opens ImagePreviewActivity
 * with the tapped URL and its row's URL list. Rows 0 to 2 keep their lists in shared fields that
 * are cleared and refilled at each bind, and later rows capture a list made during that bind.
 */
package com.zalrobex.servicestation.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dmcc.image_preview.ImagePreviewActivity;
import com.zalrobex.servicestation.R;
import com.zalrobex.servicestation.bean.jsonbean.OrderMsgModel;
import com.zalrobex.servicestation.global.Constants;
import com.zalrobex.servicestation.ui.widget.FlowLayout;
import com.zalrobex.servicestation.utils.AppUtils;
import com.zalrobex.servicestation.utils.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class FeedBackAdapter extends BaseAdapter {

    private Context mContext;
    /**
     * The list is kept by reference and may be null, which getCount treats as empty.
     */
    private List<OrderMsgModel.DataBean.TworkOrderCommentsBean> tworkOrderComments;
    /**
     * URL lists for rows 0, 1 and 2, used as the preview gallery for a tapped image in that row.
     * Rows after 2 get a list of their own at each bind.
     */
    private ArrayList<String> firstRowPics = new ArrayList<>();
    private ArrayList<String> secondRowPics = new ArrayList<>();
    private ArrayList<String> thirdRowPics = new ArrayList<>();


    public FeedBackAdapter(Context context, List<OrderMsgModel.DataBean.TworkOrderCommentsBean> tworkOrderComments) {
        this.mContext = context;
        this.tworkOrderComments = tworkOrderComments;
    }

    @Override
    public int getCount() {
        return tworkOrderComments == null ? 0 : tworkOrderComments.size();
    }

    @Override
    public String getItem(int i) {
        // Items are never looked up through the adapter, so any index returns an empty string.
        return "";
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    //刷新界面
    public void refreshData(List<OrderMsgModel.DataBean.TworkOrderCommentsBean> tworkOrderComments) {
        this.tworkOrderComments = tworkOrderComments;
        this.notifyDataSetChanged();
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {

        // A null view means a new row. Otherwise the tagged holder is reused, so the title,
        // content and image grid must all be reset below.
        FeedBackViewHolder holder;
        if (view == null) {
            view = LayoutInflater.from(mContext).inflate(R.layout.item_feedback, null);
            holder = new FeedBackViewHolder();
            holder.tvTitle = view.findViewById(R.id.tv_title);
            holder.tvContent = view.findViewById(R.id.tv_content);
            holder.flInner = view.findViewById(R.id.fl_inner);
            view.setTag(holder);
        } else {
            holder = (FeedBackViewHolder) view.getTag();
        }

        // The title comes only from the first sub-step, and only when it exists. Otherwise the
        // title is empty.
        if (tworkOrderComments.get(position).getTsubSteps() != null && !tworkOrderComments.get(position).getTsubSteps().isEmpty() && tworkOrderComments.get(position).getTsubSteps().get(0) != null){
            holder.tvTitle.setText(tworkOrderComments.get(position).getTsubSteps().get(0).getLabelname());
        } else {
            holder.tvTitle.setText("");
        }
        holder.tvContent.setText(tworkOrderComments.get(position).getContent());


        // Each thumbnail is a square one third of the screen width minus 48 px. On a 1080 px wide
        // screen that is 360 - 48 = 312 px per side, plus a 6 px margin on each side.
        RelativeLayout.LayoutParams paramsSmaller = new RelativeLayout.LayoutParams(AppUtils.getScreenWidth() / 3 - 48, AppUtils.getScreenWidth() / 3 - 48);
        paramsSmaller.rightMargin = 6;
        paramsSmaller.leftMargin = 6;
        paramsSmaller.bottomMargin = 6;
        paramsSmaller.topMargin = 6;
        // A recycled row still holds the previous row's images, so the grid is emptied before the
        // new ones are added.
        holder.flInner.removeAllViews();
        // Clearing the shared list for rows 0 to 2 stops a rebind from adding URLs after old ones,
        // which would shift each thumbnail's index in the list.
        switch (position) {
            case 0:
                firstRowPics.clear();
                break;
            case 1:
                secondRowPics.clear();
                break;
            case 2:
                thirdRowPics.clear();
                break;
        }
        // A comment with null or no enclosures leaves the grid empty. For rows 0 to 2 the shared
        // list also stays cleared.
        if (tworkOrderComments.get(position).getTworkordercommentEnclosures() != null && tworkOrderComments.get(position).getTworkordercommentEnclosures().size() > 0) {
            final List<OrderMsgModel.DataBean.TworkOrderCommentsBean.TworkordercommentEnclosuresBean> imageBeans = tworkOrderComments.get(position).getTworkordercommentEnclosures();
            // Rows past 2 get a fresh list at each bind. Their listeners capture it, so a later
            // bind of another row cannot change it.
            final ArrayList<String> rowPics = new ArrayList<>();
            for (int i = 0; i < imageBeans.size(); i++) {
                final ImageView imageView = new ImageView(mContext);
                imageView.setPadding(6, 8, 6, 8);
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                ImageLoader.loadCornerImage(Constants.IMAGE_BASE_URL + imageBeans.get(i).getAddress(), imageView);
                imageView.setLayoutParams(paramsSmaller);
                holder.flInner.addView(imageView);
                // index is the thumbnail's place in this bind. It matches its place in the row's
                // URL list because both are filled in the same loop order.
                final int index = i;
                switch (position) {
                    case 0:
                        firstRowPics.add(Constants.IMAGE_BASE_URL + imageBeans.get(i).getAddress());
                        break;
                    case 1:
                        secondRowPics.add(Constants.IMAGE_BASE_URL + imageBeans.get(i).getAddress());
                        break;
                    case 2:
                        thirdRowPics.add(Constants.IMAGE_BASE_URL + imageBeans.get(i).getAddress());
                        break;
                    default:
                        rowPics.add(Constants.IMAGE_BASE_URL + imageBeans.get(i).getAddress());
                        break;
                }
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Rows 0 to 2 read the shared field when tapped, so they see the URLs from
                        // the latest bind of that position. Other rows use the list captured at
                        // bind time.
                        switch (position) {
                            case 0:
                                ImagePreviewActivity.a(mContext, firstRowPics.get(index), firstRowPics);
                                break;
                            case 1:
                                ImagePreviewActivity.a(mContext, secondRowPics.get(index), secondRowPics);
                                break;
                            case 2:
                                ImagePreviewActivity.a(mContext, thirdRowPics.get(index), thirdRowPics);
                                break;
                            default:
                                ImagePreviewActivity.a(mContext, rowPics.get(index), rowPics);
                                break;
                        }
                    }
                });
            }

        }
        return view;
    }


    private static class FeedBackViewHolder {
        private TextView tvTitle;
        private TextView tvContent;
        private FlowLayout flInner;
    }

}
