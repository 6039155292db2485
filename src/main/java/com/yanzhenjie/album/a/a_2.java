package com.yanzhenjie.album.a;

import android.content.Context;
import android.content.res.ColorStateList;
import android.support.v7.widget.AppCompatCheckBox;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;

import com.yanzhenjie.album.R;
import com.yanzhenjie.album.entity.AlbumImage;

import java.util.List;

/**
 * <p>相册主页image列表适配器。</p>
 */
public class a_2 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Side length in pixels of every square cell. For example, if e.b.a is 726, g is (726 - 6) / 2
     * = 360. Integer division drops an odd remainder.
     */
    private static int g = (com.yanzhenjie.album.e.b.a - 6) / 2;

    private ColorStateList b_3;

    private LayoutInflater a;
    private List<AlbumImage> c_3;

    private View.OnClickListener d;
    private com.yanzhenjie.album.c.b e;
    private com.yanzhenjie.album.c.a_2 f;

    public a_2(int normalColor, int checkedColor) {
        this.b_3 = com.yanzhenjie.album.e.c.a(normalColor, checkedColor);
    }

    private void a(Context context) {
        // Created once from the first parent's context and reused for all later inflations.
        if (a == null) a = LayoutInflater.from(context);
    }

    public void a(List<AlbumImage> images) {
        this.c_3 = images;
        notifyDataSetChanged();
    }

    // 首项为按钮，图片位置需加1
    public void a(int position) {
        // Takes an index into the image list. Adapter position 0 is the button, so item i sits at
        // i + 1.
        notifyItemChanged(position + 1);
    }

    public void a(View.OnClickListener buttonClickListener) {
        this.d = buttonClickListener;
    }

    public void a(com.yanzhenjie.album.c.b itemClickListener) {
        this.e = itemClickListener;
    }

    public void a(com.yanzhenjie.album.c.a_2 checkListener) {
        this.f = checkListener;
    }

    @Override
    public int getItemViewType(int position) {
        // Type 1 is the leading button; every other position is an image.
        return position == 0 ? 1 : 2;
    }

    @Override
    public int getItemCount() {
        // A null list still yields one item, the button.
        return c_3 != null ? c_3.size() + 1 : 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        a(parent.getContext());
        if (viewType != 1) {
            View itemView = a.inflate(R.layout.album_item_album_content_image, parent, false);
            return new b(itemView);
        } else {
            View itemView = a.inflate(R.layout.album_item_album_content_button, parent, false);
            return new a_3(itemView);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int type = getItemViewType(position);
        if (type != 1) {
            // The adapter position minus one is the image index, e.g. position 3 maps to image 2.
            position = holder.getAdapterPosition() - 1;
            AlbumImage albumImage = c_3.get(position);
            b contentHolder = (b) holder;
            // The image is applied before the listeners are set; showing its check state reports
            // nothing to the check listener.
            contentHolder.a(b_3);
            contentHolder.a(albumImage);
            contentHolder.a(e);
            contentHolder.a(f);
        } else {
            ((a_3) holder).a(d);
        }
    }

    private static class b extends RecyclerView.ViewHolder implements View.OnClickListener,
            CompoundButton.OnCheckedChangeListener {
        private com.yanzhenjie.album.c.b c;
        private com.yanzhenjie.album.c.a_2 d;

        private ImageView a;
        private AppCompatCheckBox b_3;

        public b(View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);
            // The button and image cells both get side g, so they line up in the grid.
            itemView.getLayoutParams().width = g;
            itemView.getLayoutParams().height = g;
            itemView.requestLayout();

            a = (ImageView) itemView.findViewById(R.id.iv_album_content_image);
            b_3 = (AppCompatCheckBox) itemView.findViewById(R.id.cb_album_check);
            b_3.setOnCheckedChangeListener(this);
        }

        public void a(ColorStateList tint) {
            this.b_3.setSupportButtonTintList(tint);
        }

        public void a(AlbumImage albumImage) {
            com.yanzhenjie.album.d.b.a().a(a, albumImage.a(), g, g);
            b_3.setOnCheckedChangeListener(null);
            b_3.setChecked(albumImage.c());
            b_3.setOnCheckedChangeListener(this);
        }

        public void a(com.yanzhenjie.album.c.b itemClickListener) {
            this.c = itemClickListener;
        }

        public void a(com.yanzhenjie.album.c.a_2 checkListener) {
            this.d = checkListener;
        }

        @Override
        public void onClick(View v) {
            if (c != null) {
                // Reports an image index, not an adapter position. While the holder is unbound,
                // getAdapterPosition is -1 and this gives -2.
                c.a(v, getAdapterPosition() - 1);
            }
        }

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            if (d != null) {
                d.a(buttonView, getAdapterPosition() - 1, isChecked);
            }
        }
    }

    private static class a_3 extends RecyclerView.ViewHolder implements View.OnClickListener {
        private View.OnClickListener a;

        public a_3(View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);
            itemView.getLayoutParams().width = g;
            itemView.getLayoutParams().height = g;
            itemView.requestLayout();
        }

        public void a(View.OnClickListener clickListener) {
            this.a = clickListener;
        }

        @Override
        public void onClick(View v) {
            if (a != null) {
                a.onClick(v);
            }
        }
    }
}
