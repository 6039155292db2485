/*
 * Feeds a picture-picker grid whose adapter position 0 is always a button cell and whose positions
 * 1 and up show images, so adapter position p maps to image index p - 1. The listeners and image
 * list given through the setters are kept in fields and handed to each holder on bind. Holders
 * report clicks and check changes back with the image index, not the adapter position. setImages
 * replaces the list and redraws every cell.
 */
package com.yanzhenjie.album.adapter;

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
public class AlbumContentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Side length in pixels of every square cell. For example, if e.b.a is 726, cellSize is (726 - 6) / 2
     * = 360. Integer division drops an odd remainder.
     */
    private static int cellSize = (com.yanzhenjie.album.e.b.a - 6) / 2;

    /**
     * Built once in the constructor from normalColor and checkedColor by e.c.a, then set on every
     * image cell's check box at bind time.
     */
    private ColorStateList checkTint;

    private LayoutInflater inflater;
    private List<AlbumImage> images;

    private View.OnClickListener buttonClickListener;
    private com.yanzhenjie.album.c.b itemClickListener;
    private com.yanzhenjie.album.c.a_2 checkListener;

    public AlbumContentAdapter(int normalColor, int checkedColor) {
        this.checkTint = com.yanzhenjie.album.e.c.a(normalColor, checkedColor);
    }

    /**
     * Created from the first parent's context and reused for every later cell.
     */
    private void initInflater(Context context) {
        if (inflater == null) inflater = LayoutInflater.from(context);
    }

    /**
     * Kept by reference; null is allowed and leaves only the button cell.
     */
    public void setImages(List<AlbumImage> images) {
        this.images = images;
        notifyDataSetChanged();
    }

    // 首项为按钮，图片位置需加1
    public void notifyImageChanged(int position) {
        notifyItemChanged(position + 1);
    }

    public void setButtonClickListener(View.OnClickListener buttonClickListener) {
        this.buttonClickListener = buttonClickListener;
    }

    public void setItemClickListener(com.yanzhenjie.album.c.b itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void setCheckListener(com.yanzhenjie.album.c.a_2 checkListener) {
        this.checkListener = checkListener;
    }

    @Override
    public int getItemViewType(int position) {
        // Type 1 is the button at position 0; every other position is type 2, an image.
        return position == 0 ? 1 : 2;
    }

    @Override
    public int getItemCount() {
        // One extra item for the button: 5 images give 6 items, and a null list gives 1.
        return images != null ? images.size() + 1 : 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        initInflater(parent.getContext());
        // Any type other than 1 gets an image cell, so only position 0 inflates the button layout.
        if (viewType != 1) {
            View itemView = inflater.inflate(R.layout.album_item_album_content_image, parent, false);
            return new ImageHolder(itemView);
        } else {
            View itemView = inflater.inflate(R.layout.album_item_album_content_button, parent, false);
            return new ButtonHolder(itemView);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int type = getItemViewType(position);
        if (type != 1) {
            // Reads the holder's adapter position rather than the position argument; adapter
            // position 3 becomes images.get(2).
            position = holder.getAdapterPosition() - 1;
            AlbumImage albumImage = images.get(position);
            ImageHolder contentHolder = (ImageHolder) holder;
            // The image is applied before the listeners are set; showing its check state reports
            // nothing to the check listener.
            contentHolder.setCheckTint(checkTint);
            contentHolder.setImage(albumImage);
            contentHolder.setItemClickListener(itemClickListener);
            contentHolder.setCheckListener(checkListener);
        } else {
            ((ButtonHolder) holder).setClickListener(buttonClickListener);
        }
    }

    /**
     * One image cell; it keeps its own copies of the listeners, refreshed on every bind.
     */
    private static class ImageHolder extends RecyclerView.ViewHolder implements View.OnClickListener,
            CompoundButton.OnCheckedChangeListener {
        private com.yanzhenjie.album.c.b itemClickListener;
        private com.yanzhenjie.album.c.a_2 checkListener;

        private ImageView imageView;
        private AppCompatCheckBox checkBox;

        public ImageHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);
            // The button and image cells both get side cellSize, so they line up in the grid.
            itemView.getLayoutParams().width = cellSize;
            itemView.getLayoutParams().height = cellSize;
            itemView.requestLayout();

            imageView = itemView.findViewById(R.id.iv_album_content_image);
            checkBox = itemView.findViewById(R.id.cb_album_check);
            checkBox.setOnCheckedChangeListener(this);
        }

        public void setCheckTint(ColorStateList tint) {
            this.checkBox.setSupportButtonTintList(tint);
        }

        public void setImage(AlbumImage albumImage) {
            // The image from albumImage.a() is requested at cellSize for both width and height,
            // matching the square cell.
            com.yanzhenjie.album.d.b.a().a(imageView, albumImage.a(), cellSize, cellSize);
            // Removing the listener around setChecked is what keeps a recycled cell's check state
            // from firing onCheckedChanged; it is put back so user taps still report.
            checkBox.setOnCheckedChangeListener(null);
            checkBox.setChecked(albumImage.c());
            checkBox.setOnCheckedChangeListener(this);
        }

        public void setItemClickListener(com.yanzhenjie.album.c.b itemClickListener) {
            this.itemClickListener = itemClickListener;
        }

        public void setCheckListener(com.yanzhenjie.album.c.a_2 checkListener) {
            this.checkListener = checkListener;
        }

        @Override
        public void onClick(View v) {
            if (itemClickListener != null) {
                // Subtracts the button slot: a click at adapter position 1 reports image 0; with
                // no listener the click is ignored.
                itemClickListener.a(v, getAdapterPosition() - 1);
            }
        }

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            if (checkListener != null) {
                // Same offset as onClick, and the new checked state is passed along unchanged.
                checkListener.a(buttonView, getAdapterPosition() - 1, isChecked);
            }
        }
    }

    /**
     * The button cell at position 0, sized like the image cells; its clicks go to the listener
     * last set on bind, and nothing happens if that is null.
     */
    private static class ButtonHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private View.OnClickListener clickListener;

        public ButtonHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);
            itemView.getLayoutParams().width = cellSize;
            itemView.getLayoutParams().height = cellSize;
            itemView.requestLayout();
        }

        public void setClickListener(View.OnClickListener clickListener) {
            this.clickListener = clickListener;
        }

        @Override
        public void onClick(View v) {
            if (clickListener != null) {
                clickListener.onClick(v);
            }
        }
    }
}
