/*
 * The constructor inflates the layout and finds the list. setItem must run before setCurrentItem,
 * because setCurrentItem looks the item up in the list that setItem stores.
 */
package com.example.guanning.parking.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.example.guanning.parking.R;

import java.util.List;

/**
 * Picks one of a list of texts; a tap closes the dialog and reports the tapped index.
 */
public class SelectDialog extends Dialog {

    public interface OnSelectListener {
        void onItemSelected(int position);
    }

    private ListView listView;
    private List<String> items;

    public SelectDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_select);
        listView = findViewById(R.id.lv_select);
    }

    public void setItem(List<String> items, final OnSelectListener listener) {
        // Keeps the caller's list by reference for setCurrentItem.
        this.items = items;
        listView.setAdapter(new ArrayAdapter<String>(getContext(), android.R.layout.simple_list_item_single_choice, items));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                dismiss();
                // The position indexes the list passed to setItem.
                listener.onItemSelected(position);
            }
        });
    }

    public void setCurrentItem(String item) {
        // Matches with equals, so when there are duplicates only the first equal item is checked.
        listView.setItemChecked(items.indexOf(item), true);
    }
}
