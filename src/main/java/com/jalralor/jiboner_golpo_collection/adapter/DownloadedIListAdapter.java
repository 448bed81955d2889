/*
 * Lists downloaded files by file name and narrows the list to names that contain a search text.
 * getView fills one row per item in the shown list. filter rebuilds that list from the
 * construction-time snapshot and then tells the view to redraw.
 */
package com.jalralor.jiboner_golpo_collection.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jalralor.jiboner_golpo_collection.R;
import com.jalralor.jiboner_golpo_collection.model.DownloadedItem;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Keeps two lists: downloadedItems is what the view shows, and allDownloadedItems is a snapshot of
 * every item taken at construction.
 */
public class DownloadedIListAdapter extends BaseAdapter {

    private List<DownloadedItem> allDownloadedItems;
    private ArrayList<DownloadedItem> downloadedItems = null;
    private Context context;
    LayoutInflater mInflater;

    /**
     * The caller's list object is kept as the shown list, so filter() clears and refills that same
     * list. The snapshot is a separate copy, so it keeps every item through any number of filter
     * calls.
     */
    public DownloadedIListAdapter(Context context,ArrayList<DownloadedItem> downloadedItems) {
        this.context = context;
        this.downloadedItems = downloadedItems;
        allDownloadedItems = new ArrayList<>();
        this.allDownloadedItems.addAll(downloadedItems);
    }

    @Override
    public int getCount() {
        return downloadedItems.size();
    }

    @Override
    public Object getItem(int position) {
        return downloadedItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is the position itself, so ids follow the current filtered order rather than
        // the items.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused as it is; only a new row is inflated. It is inflated without a
        // parent.
        if (convertView == null) {
            mInflater = (LayoutInflater) context.getSystemService(context.LAYOUT_INFLATER_SERVICE);
            convertView = mInflater.inflate(R.layout.downloaded_item, null);
        }

        final TextView fileNameText = (TextView) convertView.findViewById(R.id.downFileNameTxt);

        fileNameText.setText(downloadedItems.get(position).getFileName());

        return convertView;
    }

// Filter Class
    public void filter(String charText) {
        // The query and each name are lower-cased with the same default locale, so matching
        // ignores case: "ab" matches "Abc.mp3".
        charText = charText.toLowerCase(Locale.getDefault());
        downloadedItems.clear();
        // An empty query restores every snapshot item in its original order.
        if (charText.length() == 0) {
            downloadedItems.addAll(allDownloadedItems);
        } else {
            for (DownloadedItem downloadedItem : allDownloadedItems) {
                if (downloadedItem.getFileName().toLowerCase(Locale.getDefault()).contains(charText)) {
                    downloadedItems.add(downloadedItem);
                }
            }
        }
        // Without this call the list view would keep drawing the old rows and counts.
        notifyDataSetChanged();
    }




}
