package com.yanzhenjie.album.a;

import android.content.res.ColorStateList;
import android.support.v7.widget.AppCompatRadioButton;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.yanzhenjie.album.R;
import com.yanzhenjie.album.entity.AlbumFolder;
import com.yanzhenjie.album.entity.AlbumImage;

import java.util.List;

/**
 * <p>相册文件夹展开Dialog内容适配器。</p>
 */
public class b extends RecyclerView.Adapter {
    /**
     * Thumbnail size passed to the loader, computed once from 100.0F.
     */
    private static int e = com.yanzhenjie.album.e.b.a(100.0F);

    private List<AlbumFolder> b_3;
    private com.yanzhenjie.album.c.b c_3;
    private ColorStateList a;

    /**
     * Index of the currently checked folder. Starting at 0 assumes folder 0 is checked first.
     */
    private int d = 0;

    public b(ColorStateList tintList, List<AlbumFolder> folders, com.yanzhenjie.album.c.b itemClickListener) {
        this.a = tintList;
        this.b_3 = folders;
        this.c_3 = itemClickListener;
    }

    public a_2 a(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.album_item_album_dialog_folder, parent, false);
        return new a_2(itemView);
    }

    public void a(final a_2 holder, final int position) {
        // The position is fixed at bind time, and the click handler uses it. A moved item keeps
        // its old index until it is rebound.
        final int adapterPosition = holder.getAdapterPosition();
        holder.a(a);
        holder.a(b_3.get(adapterPosition));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlbumFolder albumFolder = b_3.get(adapterPosition);
                // The listener runs before the check state changes, even when the folder is
                // already checked.
                if (c_3 != null) c_3.a(v, adapterPosition);
                if (!albumFolder.c()) {
                    albumFolder.a(true);
                    // Keeps exactly one folder checked: the previous one is cleared, both rows are
                    // refreshed, then d moves to the clicked row.
                    b_3.get(d).a(false);
                    notifyItemChanged(d);
                    notifyItemChanged(adapterPosition);
                    d = adapterPosition;
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return b_3 == null ? 0 : b_3.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return a(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        a((a_2) holder, position);
    }

    static class a_2 extends RecyclerView.ViewHolder {
        private ImageView a;
        private TextView b_3;
        private AppCompatRadioButton c;

        public a_2(View itemView) {
            super(itemView);
            a = (ImageView) itemView.findViewById(R.id.iv_gallery_preview_image);
            b_3 = (TextView) itemView.findViewById(R.id.tv_gallery_preview_title);
            c = (AppCompatRadioButton) itemView.findViewById(R.id.rb_gallery_preview_check);
        }

        public void a(ColorStateList tint) {
            this.c.setSupportButtonTintList(tint);
        }

        public void a(AlbumFolder albumFolder) {
            List<AlbumImage> images = albumFolder.b();
            // Shows the image count before the name, e.g. 12 images in "Camera" gives "(12)
            // Camera".
            b_3.setText("(" + images.size() + ") " + albumFolder.a());
            c.setChecked(albumFolder.c());
            if (images.size() > 0) {
                // The first image is the cover. An empty folder falls back to the drawable d.b.a.
                com.yanzhenjie.album.d.b.a().a(a, images.get(0).a(), e, e);
            } else {
                a.setImageDrawable(com.yanzhenjie.album.d.b.a);
            }
        }
    }

}
