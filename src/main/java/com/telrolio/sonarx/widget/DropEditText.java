/*
 * Input field made of an EditText plus an arrow image that opens a popup list of choices under the
 * field. The constructor inflates the field layout and the popup list and reads the arrow
 * drawables, drop mode and hint from XML attributes. onFinishInflate then finds the child views
 * and wires the listeners. setAdapter must run before the arrow is tapped, because it creates the
 * PopupWindow that onClick and onItemClick use. Typed text is reduced to upper-case letters and
 * digits, and each edit is reported to an optional listener.
 */
package com.telrolio.sonarx.widget;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.telrolio.sonarx.R;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DropEditText extends FrameLayout implements View.OnClickListener,
        AdapterView.OnItemClickListener {

    private EditText mEditText;
    private ImageView mDropImage;
    private PopupWindow mPopup;
    private WrapListView mPopView;

    /**
     * Resource id of the arrow shown while the popup is closed; mDrawableUp is the one shown while
     * it is open.
     */
    private int mDrawableDown;
    private int mDrawableUp;
    private int mDropMode;
    /**
     * Hint text from the layout attributes; it is null when the attribute is absent.
     */
    private String mHit;
    /**
     * onClick casts this to Activity, so the view has to be created with an Activity context.
     */
    private Context mContext;


    public interface OnTextChangeListener {
        void onText(String text);
    }

    TextWatcher mTextWatcher = new TextWatcher() {

        private int editStart;
        private int editEnd;

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // The watcher detaches itself so that the setText below does not re-enter
            // afterTextChanged, and it is attached again at the end.
            mEditText.removeTextChangedListener(mTextWatcher);
            // 过滤特殊字符
            String editable = s.toString();
            String str = stringFilter(editable);
            // Text is rewritten only when filtering changed it; for example "ab-1 " becomes "AB1",
            // and the cursor then moves to its end.
            if (!editable.equals(str)) {
                mEditText.setText(str);
                mEditText.setSelection(str.length());
            }

            // The listener receives the filtered text on every edit, including edits where nothing
            // was removed.
            if(mTextChangeListener!=null){
                mTextChangeListener.onText(mEditText.getText().toString());
            }

            mEditText.addTextChangedListener(mTextWatcher);
        }
    };

    private OnTextChangeListener mTextChangeListener;

    /**
     * Deletes every character outside ASCII letters and digits, then upper-cases the rest, so "x_y
     * 7" becomes "XY7".
     */
    private String stringFilter(String str) {
        Pattern p = Pattern.compile("[^a-zA-Z0-9]");
        Matcher m = p.matcher(str);
        //只保留大小写字母和数字，并转为大写

        return m.replaceAll("").trim().toUpperCase();
    }


    public void setTextChangeListener(OnTextChangeListener textChangeListener) {
        mTextChangeListener = textChangeListener;
    }

    /**
     * Constructor used when the view is inflated from XML; it delegates with default style 0.
     */
    public DropEditText(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DropEditText(final Context context, AttributeSet attrs,
                        int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        // Inflating with this as root attaches the field's children to this FrameLayout, while the
        // popup list gets no parent because it becomes the PopupWindow's content.
        LayoutInflater.from(context).inflate(R.layout.sonarx_drop_edit_layout, this);
        mPopView = (WrapListView) LayoutInflater.from(context).inflate(
                R.layout.sonarx_drop_pop_view, null);

        TypedArray typed = context.obtainStyledAttributes(attrs,
                R.styleable.DropEditText, defStyleAttr, 0);
        // The fallback drawables apply when the layout gives no arrow attributes.
        mDrawableDown = typed.getResourceId(R.styleable.DropEditText_drawableRightDown, R.drawable.sonar_ic_arrow_down);
        mDrawableUp = typed.getResourceId(R.styleable.DropEditText_drawableRightUp, R.drawable.sonar_ic_arrow_up);
        mDropMode = typed.getInt(R.styleable.DropEditText_dropMode, 0);
        mHit = typed.getString(R.styleable.DropEditText_hint);
        typed.recycle();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        //  初始化控件
        mEditText = (EditText) findViewById(R.id.dropview_edit);
        mDropImage = (ImageView) findViewById(R.id.dropview_image);
        // Selecting everything on focus lets a new entry replace the current text in one go.
        mEditText.setSelectAllOnFocus(true);
        mDropImage.setImageResource(mDrawableDown);
        if (!TextUtils.isEmpty(mHit)) {
            mEditText.setHint(mHit);
        }
        mEditText.addTextChangedListener(mTextWatcher);
        mDropImage.setOnClickListener(this);
        mPopView.setOnItemClickListener(this);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Hands the field's measured width to the list, so the popup list is never narrower than
        // the field.
        mPopView.setListWidth(getMeasuredWidth());
    }

    public void setAdapter(BaseAdapter adapter, int position) {

        // Each call builds a fresh popup around the same list view.
        mPopup = new PopupWindow(mPopView, WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT);
        mPopup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // The width is read after a post so that it reflects the laid-out field and is not 0 when
        // setAdapter runs before layout.
        post(new Runnable() {
            @Override
            public void run() {
                mPopup.setWidth(getWidth());
            }
        });

        // A focusable popup closes on outside touches, and the dismiss listener then restores the
        // down arrow.
        mPopup.setFocusable(true);
        mPopView.setAdapter(adapter);
        mPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                mDropImage.setImageResource(mDrawableDown);
            }
        });
    }

    public String getText() {
        return mEditText.getText().toString();
    }

    @Override
    public void onClick(View view) {
        // The arrow toggles the popup: it closes an open popup and opens a closed one below this
        // view, swapping the arrow image each time.
        if (view.getId() == R.id.dropview_image) {
            if (mPopup.isShowing()) {
                mPopup.dismiss();
                ((Activity) mContext).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mDropImage.setImageResource(mDrawableDown);
                    }
                });
            } else {
                ((Activity) mContext).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mDropImage.setImageResource(mDrawableUp);
                    }
                });
                mPopup.showAsDropDown(DropEditText.this);
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // The chosen item's toString becomes the text, which then passes through the same
        // letter-and-digit filter as typed input.
        mEditText.setText(mPopView.getAdapter().getItem(position).toString());
        mPopup.dismiss();
        mDropImage.setImageResource(mDrawableDown);
    }
}
