/*
 * A scrollable single row of equal-width text tabs. A GridView with one column per title sits
 * inside a HorizontalScrollView, and TitleAdapter colors the selected tab's text and underline.
 * Tapping a tab stores its position and redraws the row. The grid and adapter are public so
 * callers can reach them.
 */
package common.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lysoft.android.nbchsyd.app.R;

import java.util.List;

/**
 * 可横向滚动的类型导航条: 一行等宽的标签, 选中的标签文字和下划线变蓝
 */
public class TypeTabLayout extends LinearLayout {
	/** 一屏最多显示的标签数 */
	private static final int MAX_VISIBLE = 4;

	public HorizontalScrollView horizontalScrollView;
	/** 标签列表, 点击标签选中它 */
	public GridView category;
	public TitleAdapter titleAdapter;
	/** 每个标签的宽度 */
	public int COLUMNWIDTH;

	public TypeTabLayout(Context context, List<String> titles) {
		super(context);
		// At least one column, so an empty title list neither divides by zero nor sets zero
		// columns.
		int count = Math.max(titles.size(), 1);
		// Up to four tabs share the screen width; with more, each keeps a quarter and the row
		// scrolls. For example, 1080px with 6 titles gives 270px tabs and a 1620px row.
		COLUMNWIDTH = context.getResources().getDisplayMetrics().widthPixels / Math.min(count, MAX_VISIBLE);

		horizontalScrollView = new HorizontalScrollView(context);
		horizontalScrollView.setHorizontalScrollBarEnabled(false);
		addView(horizontalScrollView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

		category = new GridView(context);
		category.setNumColumns(count);
		category.setColumnWidth(COLUMNWIDTH);
		// NO_STRETCH keeps every column at exactly COLUMNWIDTH.
		category.setStretchMode(GridView.NO_STRETCH);
		// A transparent selector hides the grid's press highlight, leaving the adapter's colors as
		// the only sign of selection.
		category.setSelector(R.color.transparent);
		// 滚动视图不限制子控件宽度, 中间一层 LinearLayout 让标签列表得到 COLUMNWIDTH * 标签数的宽度
		LinearLayout row = new LinearLayout(context);
		row.addView(category, new LayoutParams(COLUMNWIDTH * count, LayoutParams.WRAP_CONTENT));
		horizontalScrollView.addView(row);

		titleAdapter = new TitleAdapter(titles);
		category.setAdapter(titleAdapter);
		category.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Stores the position, then notifyDataSetChanged redraws every tab so the previous
				// one loses its highlight.
				titleAdapter.changeStatus(position);
				titleAdapter.notifyDataSetChanged();
			}
		});
	}

	public class TitleAdapter extends BaseAdapter {
		private List<String> titles;
		/**
		 * Starts at 0, so the first tab shows as selected before any tap.
		 */
		private int selected;

		TitleAdapter(List<String> titles) {
			this.titles = titles;
		}

		/**
		 * 选中第 position 个标签
		 */
		public void changeStatus(int position) {
			// Only stores the index, so callers must call notifyDataSetChanged to redraw. An index
			// outside the list leaves no tab highlighted.
			selected = position;
		}

		@Override
		public int getCount() {
			return titles.size();
		}

		@Override
		public Object getItem(int position) {
			return titles.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				// Views are recycled, so both the color and the underline are set on every call
				// and no view keeps another tab's highlight.
				convertView = LayoutInflater.from(getContext()).inflate(R.layout.type_tab_item, parent, false);
			}
			TextView text = (TextView) convertView.findViewById(R.id.type_tab_text);
			text.setText(titles.get(position));
			boolean on = position == selected;
			text.setTextColor(getResources().getColor(on ? R.color.widget_tab_on : R.color.widget_tab_off));
			convertView.findViewById(R.id.type_tab_line).setBackgroundResource(
					on ? R.color.widget_tab_on : R.color.widget_tab_line_off);
			return convertView;
		}
	}
}
