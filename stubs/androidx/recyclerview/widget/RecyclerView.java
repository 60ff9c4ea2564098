// Stand-in for AndroidX RecyclerView: an android.widget.GridView showing one view holder per adapter item.
package androidx.recyclerview.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;

import java.util.ArrayList;
import java.util.List;

public class RecyclerView extends GridView {
    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setLayoutManager(GridLayoutManager manager) {
        setNumColumns(manager.spanCount);
    }

    public void setAdapter(Adapter adapter) {
        super.setAdapter(new Wrapper(adapter));
    }

    private static class Wrapper extends BaseAdapter {
        private final Adapter adapter;

        Wrapper(Adapter adapter) {
            this.adapter = adapter;
            adapter.wrappers.add(this);
        }

        @Override
        public int getCount() {
            return adapter.getItemCount();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            if (convertView != null && convertView.getTag() instanceof ViewHolder) {
                holder = (ViewHolder) convertView.getTag();
            }
            if (holder == null) {
                // View type is always 0 in this stub; RecyclerView passes
                // getItemViewType(position).
                holder = adapter.onCreateViewHolder(parent, 0);
                // This stub keeps the holder in the view tag, overwriting any app tag;
                // RecyclerView keeps it in layout params.
                holder.itemView.setTag(holder);
            }
            adapter.onBindViewHolder(holder, position);
            return holder.itemView;
        }
    }

    public abstract static class Adapter {
        private final List<BaseAdapter> wrappers = new ArrayList<>();

        public abstract int getItemCount();

        public abstract ViewHolder onCreateViewHolder(ViewGroup parent, int viewType);

        public abstract void onBindViewHolder(ViewHolder holder, int position);

        public final void notifyDataSetChanged() {
            for (BaseAdapter wrapper : wrappers) {
                wrapper.notifyDataSetChanged();
            }
        }
    }

    public static class ViewHolder {
        public final View itemView;

        public ViewHolder(View itemView) {
            this.itemView = itemView;
        }
    }
}
