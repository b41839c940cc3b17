/*
 * Bottom sheet that lists ListItem rows above a cancel view showing the given title, sliding its
 * container up on show and down on dismiss. The constructor sizes the window to the full screen,
 * attaches ListItemAdapter to the items list and works out the slide distance from the item count.
 * onItemClick maps ListView positions back to item indexes when a header was added, ignores
 * disabled items, calls the listener and dismisses. Each first dismiss also calls the listener's
 * onCancel.
 */
package com.jalvetor.mutter.common.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.jalvetor.coolcp.R;
import com.jalvetor.mutter.utils.AppUtils;
import com.jalvetor.mutter.utils.DisplayUtils;
import com.jalvetor.mutter.utils.LogUtils;

import java.util.List;

public class ListDialog extends Dialog {

  private TextView cancelView;
  private ListView listView;
  private LinearLayout container;
  private ListItemAdapter adapter;
  private boolean hasHeader = false;
  private int screenHeight;
  private int slideDistance;
  private boolean dismissing;

  private List<ListItem> items;
  private ItemClickListener itemClickListener;

  /**
   * items must be non-null here because initViews reads its size.
   */
  public ListDialog(Context context, String title, List<ListItem> items,
      ItemClickListener itemClickListener) {
    super(context, R.style.Dialog);
    screenHeight = DisplayUtils.getScreenHeight();
    this.items = items;
    this.itemClickListener = itemClickListener;
    initViews(title);
    setListeners();
  }

  private void initViews(String title) {
    setContentView(R.layout.dialog_list_lay);

    Window window = getWindow();
    if (window != null) {
      window.setGravity(Gravity.BOTTOM);
      WindowManager.LayoutParams layoutParams = window.getAttributes();
      layoutParams.width = FrameLayout.LayoutParams.MATCH_PARENT;
      layoutParams.height = FrameLayout.LayoutParams.MATCH_PARENT;
      window.setAttributes(layoutParams);
    }

    container = findViewById(R.id.ll_container_id);
    cancelView = findViewById(R.id.tv_dialog_cancel_id);
    cancelView.setText(title);
    listView = findViewById(R.id.listview_dialog_id);
    adapter = new ListItemAdapter();
    listView.setAdapter(adapter);

    // The sheet height is estimated as one 55 dp row per item plus two more rows and 10 dp. If
    // dp2px(55f) is 165 and dp2px(10f) is 30, three items give 165 * 5 + 30 = 855 px, and a 2000
    // px screen makes slideDistance 1145.
    int dialogHeight = DisplayUtils.dp2px(55f) * (items.size() + 2) + DisplayUtils.dp2px(10f);
    slideDistance = screenHeight - dialogHeight;

    // A click on rl_content_id dismisses the dialog.
    findViewById(R.id.rl_content_id).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        dismiss();
      }
    });
  }

  private void onCancelClick(View view) {
    dismiss();
  }

  private void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    // With no listener set, a row click does nothing, not even dismiss.
    if (itemClickListener != null) {
      // The header takes ListView position 0, so item indexes are position - 1, and out-of-range
      // positions, including the header, are ignored.
      if (hasHeader) {
        if (position - 1 < 0 || position >= items.size() + 1) {
          return;
        }
        // Disabled rows neither notify the listener nor close the dialog.
        if (!items.get(position - 1).enabled) {
          return;
        }
        itemClickListener.onItemClick(items.get(position - 1), position - 1);
      } else {
        if (!items.get(position).enabled) {
          return;
        }
        ListItem item = items.get(position);
        itemClickListener.onItemClick(item, position);
      }
      dismiss();
    }
  }

  private void setListeners() {
    cancelView.setOnClickListener(this::onCancelClick);
    listView.setOnItemClickListener((parent, view, position, id) -> onItemClick(parent, view, position, id));
  }

  /**
   * Null or empty text adds no header and leaves hasHeader false, so positions map straight to
   * item indexes.
   */
  public void addHeader(String text) {
    if (TextUtils.isEmpty(text)) {
      return;
    }

    hasHeader = true;
    View header = View.inflate(getContext(), R.layout.dialog_list_headview_lay, null);
    TextView titleView = header.findViewById(R.id.tv_dialog_top_title_id);
    // The header is disabled and not clickable, so a tap on it does not act as a row.
    header.setEnabled(false);
    header.setClickable(false);
    listView.addHeaderView(header);
    titleView.setText(text);
  }

  @Override
  public void show() {
    try {
      super.show();
      // X stays at 1 px while Y moves from slideDistance pixels down to 0 over 300 ms.
      TranslateAnimation animation = new TranslateAnimation(1.0f, 1.0f, slideDistance, 0);
      animation.setDuration(300);
      animation.setInterpolator(new AccelerateDecelerateInterpolator());
      container.startAnimation(animation);
    } catch (WindowManager.BadTokenException e) {
      LogUtils.log("创建弹窗失败，Activity已销毁");
    }
  }


  @Override
  public void dismiss() {
    // dismissing is never cleared, so only the first call animates and notifies onCancel, and
    // later calls return at once.
    if (dismissing) {
      return;
    }
    dismissing = true;
    TranslateAnimation animation = new TranslateAnimation(1.0f, 1.0f, 0, slideDistance);
    animation.setDuration(300);
    // setFillAfter keeps the container in its slid-out position until the window is closed at the
    // end of the animation.
    animation.setFillAfter(true);
    animation.setInterpolator(new AccelerateDecelerateInterpolator());
    animation.setAnimationListener(new Animation.AnimationListener() {
      @Override
      public void onAnimationStart(Animation animation) {

      }

      @Override
      public void onAnimationEnd(Animation animation) {
        ListDialog.super.dismiss();
      }

      @Override
      public void onAnimationRepeat(Animation animation) {

      }
    });
    container.startAnimation(animation);
    // onCancel runs right away rather than when the animation ends, and also after an item click.
    if(itemClickListener != null){
      itemClickListener.onCancel();
    }
  }

  public interface ItemClickListener {
    void onItemClick(ListItem item, int position);

    void onCancel();
  }

  public static class ListItem {
    public String text;
    public long id;
    public boolean enabled;
    public int textColor;

    public ListItem(String text, long id) {
      this(text, id, true);
    }

    public ListItem(String text, long id, boolean enabled) {
      this(text, id, enabled, R.color.color_FF151617);
    }

    public ListItem(String text, long id, int textColor) {
      this(text, id, true, textColor);
    }

    /**
     * textColor arrives as a color resource id (the shorter constructors pass
     * R.color.color_FF151617), and the field keeps what AppUtils.getColor2 returns for it, which
     * getView hands straight to setTextColor.
     */
    public ListItem(String text, long id, boolean enabled, int textColor) {
      this.text = text;
      this.id = id;
      this.enabled = enabled;
      this.textColor = AppUtils.getColor2(textColor);
    }
  }

  static class ItemViewHolder {
    TextView titleView;
  }

  public class ListItemAdapter extends BaseAdapter {

    @Override
    public int getCount() {
      // A null list gives zero rows.
      return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
      return items.get(position);
    }

    @Override
    public long getItemId(int position) {
      // Returns the row position, not ListItem.id; onItemClick does not use the id.
      return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
      ItemViewHolder holder;
      // Rows are recycled: a new view stores its holder as the tag, and a recycled view reuses
      // that holder.
      if (convertView == null) {
        holder = new ItemViewHolder();
        convertView = View.inflate(getContext(), R.layout.dialog_list_item_lay, null);
        holder.titleView = convertView.findViewById(R.id.tv_item_dialog_cont_id);
        convertView.setTag(holder);
      } else {
        holder = (ItemViewHolder) convertView.getTag();
      }

      // Without a header the first row, being the top of the list, uses the
      // rectangle_ffffff_top_r16 background; otherwise every row uses the plain color.
      if (position == 0 && !hasHeader) {
        convertView.setBackgroundResource(R.drawable.rectangle_ffffff_top_r16);
      } else {
        convertView.setBackgroundResource(R.color.color_ffffff);
      }

      holder.titleView.setText(items.get(position).text);
      holder.titleView.setEnabled(items.get(position).enabled);
      // Disabled rows ignore their own textColor and use the fixed color_FF151517 resource.
      if (items.get(position).enabled) {
        holder.titleView.setTextColor(items.get(position).textColor);
      } else {
        holder.titleView.setTextColor(AppUtils.getColor2(R.color.color_FF151517));
      }
      return convertView;
    }
  }
}
