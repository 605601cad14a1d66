/*
 * Shows one tab of one section as a four-column grid of app tiles. newInstance packs the section
 * and tab names into the arguments, and onCreate reads them back. onCreateView then asks
 * SourceCatalog for that pair's entries and hands them to ImageAdapter. Each tile shows a name and
 * a bundled drawable, and a tap opens the entry's web address in WebActivity.
 */
package com.galronor.chat;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

public class ContentFragment extends Fragment {

    private String mainTitle, tabTitle;

    public static ContentFragment newInstance(String mainTitle, String tabTitle) {
        ContentFragment fragment = new ContentFragment();
        Bundle args = new Bundle();
        args.putString("main_title", mainTitle);
        args.putString("tab_title", tabTitle);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Keeps this fragment instance across configuration changes instead of recreating it.
        setRetainInstance(true);
        super.onCreate(savedInstanceState);

        // Without arguments, for example when built through the empty constructor, both titles
        // stay null and are passed on as null to SourceCatalog.
        if (getArguments() != null) {
            mainTitle = getArguments().getString("main_title");
            tabTitle = getArguments().getString("tab_title");
        }

    }

    public ContentFragment() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with no parent, so the root layout's own layout parameters are not applied
        // here.
        View root = inflater.inflate(R.layout.fragment_content, null, false);
        setupRecycler(root.findViewById(R.id.recyclerView));

        return root;
    }

    private void setupRecycler(RecyclerView recyclerView) {
        // Entries are laid out four per row. If SourceCatalog has not loaded its JSON, getApps
        // returns an empty list and the grid stays blank.
        recyclerView.setLayoutManager(new GridLayoutManager(recyclerView.getContext(), 4));
        recyclerView.setAdapter(new ImageAdapter(SourceCatalog.getInstance().getApps(mainTitle,tabTitle)));
    }



    /**
     * Holds the title and icon views of one tile. Its context comes from the inflated tile view
     * and is used to resolve icon names.
     */
    public static class ItemViewHolder extends RecyclerView.ViewHolder {

        private final Context context;

        private final TextView titleView;
        private final ImageView iconView;


        public ItemViewHolder(View itemView) {
            super(itemView);
            context = itemView.getContext();
            titleView = itemView.findViewById(R.id.tv);
            iconView = itemView.findViewById(R.id.iv);


        }


        /**
         * iconLink is looked up as a drawable resource name in this package, not as a URL. A
         * result of 0 means no such drawable, and the image view is then cleared.
         */
        public void bind(AppItem appItem) {
            titleView.setText(appItem.getAppName());

            int iconResid = context.getResources().getIdentifier(
                    appItem.getIconLink(),
                    "drawable", context.getPackageName());
            if (iconResid == 0) {//图标不存在
                iconView.setImageDrawable(null);
                return;
            }
            iconView.setImageResource(iconResid);

        }
    }



    /**
     * Shows the list from SourceCatalog as tiles. The list reference is kept as given, and its
     * size is the item count.
     */
    public static class ImageAdapter extends RecyclerView.Adapter {
        private final List<AppItem> items;

        public ImageAdapter(List<AppItem> items) {
            this.items = items;
        }

        @Override
        public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createItemHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindItem((ItemViewHolder) holder, position);
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        public ItemViewHolder createItemHolder(ViewGroup parent, int viewType) {

            View view = View.inflate(parent.getContext(), R.layout.item_image, null);
            return new ItemViewHolder(view);
        }

        public void bindItem(ItemViewHolder holder, int position) {

            final AppItem appItem = items.get(position);
            // The listener is set again on every bind because holders are recycled across
            // positions. Capturing the final appItem makes each tap open the address of the entry
            // shown now. WebActivity.launch also bumps the daily counter kept by ExitAppActivity.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    WebActivity.launch(v.getContext(), appItem.getWebLink());
                }
            });

            holder.bind(appItem);


        }
    }

}
