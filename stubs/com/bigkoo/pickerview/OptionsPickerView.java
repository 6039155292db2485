// Stand-in for Android-PickerView (com.bigkoo.pickerview): an options picker shown as a dialog
// with one list, or two linked lists, that hands the chosen indexes to the select listener.
package com.bigkoo.pickerview;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class OptionsPickerView {

    public interface OnOptionsSelectListener {
        void onOptionsSelect(int options1, int options2, int options3, View v);
    }

    public static class Builder {
        private final Context context;
        private final OnOptionsSelectListener listener;
        private String title = "";
        private Integer submitColor;
        private Integer cancelColor;
        private Integer titleColor;
        private int contentTextSize = 18;

        public Builder(Context context, OnOptionsSelectListener listener) {
            this.context = context;
            this.listener = listener;
        }

        /** Title text. */
        public Builder a(String title) {
            this.title = title;
            return this;
        }

        /** Colour of the confirm button. */
        public Builder a(int color) {
            submitColor = color;
            return this;
        }

        /** Text size of the options, in sp. */
        public Builder b(int size) {
            contentTextSize = size;
            return this;
        }

        /** Colour of the cancel button. */
        public Builder c(int color) {
            cancelColor = color;
            return this;
        }

        /** Colour of the title. */
        public Builder d(int color) {
            titleColor = color;
            return this;
        }

        public OptionsPickerView build() {
            return new OptionsPickerView(this);
        }
    }

    private final Builder builder;
    private List<String> options1 = new ArrayList<>();
    private List<List<String>> options2;
    private int selected1;
    private int selected2;

    private OptionsPickerView(Builder builder) {
        this.builder = builder;
    }

    /** One list of options. */
    public void setPicker(List<String> items) {
        setPicker(items, null);
    }

    /** A first list and, for each of its items, a second list. */
    public void setPicker(List<String> items1, List<List<String>> items2) {
        options1 = items1 == null ? new ArrayList<String>() : items1;
        options2 = items2;
        selected1 = 0;
        selected2 = 0;
    }

    /** Shows the picker. */
    public void e() {
        // Lays the options out as plain single-choice ListViews inside an AlertDialog, whereas the
        // library draws scrolling wheel views in its own pop-up view.
        final Context context = builder.context;
        LinearLayout lists = new LinearLayout(context);
        lists.setOrientation(LinearLayout.HORIZONTAL);
        final ListView list1 = newList(context, options1);
        lists.addView(list1, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        final ListView list2 = options2 == null ? null : newList(context, second(selected1));
        if (list2 != null) {
            lists.addView(list2, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
        list1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                selected1 = position;
                if (list2 != null) {
                    selected2 = 0;
                    list2.setAdapter(newAdapter(context, second(position)));
                    list2.setItemChecked(0, true);
                }
            }
        });
        if (list2 != null) {
            list2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    selected2 = position;
                }
            });
        }
        list1.setItemChecked(selected1, true);
        if (list2 != null) {
            list2.setItemChecked(selected2, true);
        }

        TextView titleView = new TextView(context);
        titleView.setText(builder.title);
        titleView.setGravity(Gravity.CENTER);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        titleView.setPadding(pad, pad, pad, pad);
        if (builder.titleColor != null) {
            titleView.setTextColor(builder.titleColor);
        }

        final AlertDialog dialog = new AlertDialog.Builder(context)
                .setCustomTitle(titleView)
                .setView(lists)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        if (!options1.isEmpty() && (options2 == null || !second(selected1).isEmpty())) {
                            // The third index is always 0 because this stub keeps at most two
                            // lists; the library also has a three-list setPicker whose third
                            // choice arrives in that argument.
                            builder.listener.onOptionsSelect(selected1, selected2, 0, list1);
                        }
                    }
                })
                .setNegativeButton("取消", null)
                .create();
        dialog.show();
        Button submit = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
        if (submit != null && builder.submitColor != null) {
            submit.setTextColor(builder.submitColor);
        }
        Button cancel = dialog.getButton(DialogInterface.BUTTON_NEGATIVE);
        if (cancel != null && builder.cancelColor != null) {
            cancel.setTextColor(builder.cancelColor);
        }
    }

    private List<String> second(int index) {
        if (options2 == null || index >= options2.size() || options2.get(index) == null) {
            return new ArrayList<>();
        }
        return options2.get(index);
    }

    private ListView newList(Context context, List<String> items) {
        ListView list = new ListView(context);
        list.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        list.setAdapter(newAdapter(context, items));
        return list;
    }

    private ArrayAdapter<String> newAdapter(Context context, List<String> items) {
        return new ArrayAdapter<String>(context, android.R.layout.simple_list_item_single_choice, items) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView view = (TextView) super.getView(position, convertView, parent);
                view.setTextSize(TypedValue.COMPLEX_UNIT_SP, builder.contentTextSize);
                return view;
            }
        };
    }
}
