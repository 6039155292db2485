/*
 * Fills the list of folders in the folder dialog: each row shows the image count before
 * albumFolder.a(), a radio mark from the folder's checked flag, and a cover from the folder's
 * first image. A row click reports its position to the listener and, if that folder was unchecked,
 * moves the single checked mark to it. checkedPosition starts at 0, so the first folder is treated
 * as the checked one until a click moves it.
 */
package com.yanzhenjie.album.adapter;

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
public class AlbumFolderAdapter extends RecyclerView.Adapter {
    /**
     * Cover side length, computed once from 100.0F by e.b.a and used for both width and height.
     */
    private static int thumbnailSize = com.yanzhenjie.album.e.b.a(100.0F);

    private List<AlbumFolder> folders;
    private com.yanzhenjie.album.c.b itemClickListener;
    private ColorStateList checkTint;

    /**
     * Index of the folder whose flag was last set to true; the click handler clears that folder
     * before moving here.
     */
    private int checkedPosition = 0;

    public AlbumFolderAdapter(ColorStateList tintList, List<AlbumFolder> folders, com.yanzhenjie.album.c.b itemClickListener) {
        this.checkTint = tintList;
        this.folders = folders;
        this.itemClickListener = itemClickListener;
    }

    public FolderHolder onCreateFolderHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.album_item_album_dialog_folder, parent, false);
        return new FolderHolder(itemView);
    }

    public void onBindFolderHolder(final FolderHolder holder, final int position) {
        // Captured at bind time; the click handler uses this value even if the row is clicked
        // later.
        final int adapterPosition = holder.getAdapterPosition();
        holder.setCheckTint(checkTint);
        holder.setFolder(folders.get(adapterPosition));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlbumFolder albumFolder = folders.get(adapterPosition);
                // The listener runs before the checked test, so clicking the already-checked
                // folder still reports it but changes no flags.
                if (itemClickListener != null) itemClickListener.a(v, adapterPosition);
                if (!albumFolder.c()) {
                    albumFolder.a(true);
                    // Keeps exactly one folder checked: the previous one is cleared, both rows are
                    // refreshed, then checkedPosition moves to the clicked row.
                    folders.get(checkedPosition).a(false);
                    notifyItemChanged(checkedPosition);
                    notifyItemChanged(adapterPosition);
                    checkedPosition = adapterPosition;
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null folder list shows no rows.
        return folders == null ? 0 : folders.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return onCreateFolderHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        onBindFolderHolder((FolderHolder) holder, position);
    }

    static class FolderHolder extends RecyclerView.ViewHolder {
        private ImageView coverView;
        private TextView titleView;
        private AppCompatRadioButton checkView;

        public FolderHolder(View itemView) {
            super(itemView);
            coverView = itemView.findViewById(R.id.iv_gallery_preview_image);
            titleView = itemView.findViewById(R.id.tv_gallery_preview_title);
            checkView = itemView.findViewById(R.id.rb_gallery_preview_check);
        }

        public void setCheckTint(ColorStateList tint) {
            this.checkView.setSupportButtonTintList(tint);
        }

        public void setFolder(AlbumFolder albumFolder) {
            List<AlbumImage> images = albumFolder.b();
            // For 12 images the text starts "(12) ", followed by albumFolder.a().
            titleView.setText("(" + images.size() + ") " + albumFolder.a());
            checkView.setChecked(albumFolder.c());
            // An empty folder shows the drawable d.b.a instead of loading a cover.
            if (images.size() > 0) {
                com.yanzhenjie.album.d.b.a().a(coverView, images.get(0).a(), thumbnailSize, thumbnailSize);
            } else {
                coverView.setImageDrawable(com.yanzhenjie.album.d.b.a);
            }
        }
    }

}
