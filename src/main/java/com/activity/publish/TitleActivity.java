/*
 * Edits a title of at most 40 characters with controls for size, alignment and color, and returns
 * the text and its style to the caller. initData fills the editor from a JSON extra, and
 * initWidget sets the starting size, alignment and length limit. onclick toggles these styles and,
 * on finish, packs the text and its style into a string array on the launching intent. The tags on
 * etContent and on layoutColor serve as toggle flags: null means base text size or a hidden panel,
 * and non-null means enlarged text or a shown panel.
 */
package com.activity.publish;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.ralvero.publish.R;
import com.eltaza.bean.PublishBean;
import com.eltaza.data.FontColor;
import com.eltaza.util.MiniTool;
import com.eltaza.widget.ParamsKiller;
import com.eltaza.widget.TransActivity;

public class TitleActivity extends TransActivity {

    private final Context context = this;
    /**
     * Base text size in pixels, set once in initWidget. On finish the current size is compared
     * against it to choose the size label.
     */
    private float txtSize;

    @BindView(R.id.activity_txt_et_content)
    EditText etContent;
    @BindView(R.id.layout_richeditor_layout_color)
    LinearLayout layoutColor;
    @BindView(R.id.activity_txt_layout_richeditor)
    LinearLayout layoutRichEditor;
    @BindView(R.id.layout_richeditor_iv_color_black)
    ImageView ivColorBlack;
    @BindView(R.id.layout_richeditor_iv_hidden)
    ImageView ivHidden;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_txt);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void initWidget() {
        // Scales the layout's own text size by ParamsKiller.getScale(); for example, 30px at scale
        // 1.5 gives a base of 45px.
        txtSize = etContent.getTextSize() * ParamsKiller.getScale();
        etContent.setGravity(Gravity.TOP | Gravity.START);
        etContent.setHint(getResources().getText(R.string.hint_limit40words));
        // Longer input is cut to 40 characters, whether typed, pasted or set by initData.
        etContent.setFilters(new InputFilter[]{new InputFilter.LengthFilter(40)});
        layoutRichEditor.setVisibility(View.GONE);
        // The editor starts enlarged at 1.2 times the base, so 45px becomes 54px.
        etContent.setTextSize(TypedValue.COMPLEX_UNIT_PX, txtSize * 1.2f);
        // The non-null tag records the enlarged state, so the first font click shrinks the text
        // back to the base size.
        etContent.setTag("");

    }

    @Override
    public void initData() {
        // Without this extra the editor stays empty; with it, fastjson maps the JSON onto
        // PublishBean and only its title is used.
        String blockJson = getIntent().getStringExtra("ArticleExtra");
        if (blockJson != null) {
            PublishBean bean = JSON.parseObject(blockJson, PublishBean.class);
            if (bean.title != null) {
                etContent.setText(bean.title);
                etContent.setSelection(bean.title.length());
            }
        }
    }

    @OnClick({R.id.activity_txt_tv_back, R.id.activity_txt_tv_finish,R.id.layout_richeditor_iv_color_black,

            R.id.layout_richeditor_iv_color_gray, R.id.layout_richeditor_iv_color_red, R.id.layout_richeditor_iv_color_orange,
            R.id.layout_richeditor_iv_color_green, R.id.layout_richeditor_iv_color_blue, R.id.layout_richeditor_iv_color_purple,
            R.id.layout_richeditor_iv_font, R.id.layout_richeditor_iv_position, R.id.layout_richeditor_iv_color, R.id.layout_richeditor_iv_hidden,
    })
    public void onclick(View view) {

        switch (view.getId()) {

            case R.id.activity_txt_tv_back:
                finish();
                break;
            case R.id.activity_txt_tv_finish:
                // The launching intent is reused as the result, so the extras it arrived with go
                // back along with the new one.
                Intent intent = getIntent();
                // Slot 0 holds the text, slot 1 the size label, slot 2 the alignment label and
                // slot 3 the hex color.
                String[] richTxt = {"", "", "", ""};
                richTxt[0] = etContent.getText().toString();
                // Exact float comparison: the base size gives "14", and any other size, including
                // 1.2 times the base, gives "17".
                richTxt[1] = etContent.getTextSize() == txtSize ? "14" : "17";
                // Only the exact top-center gravity reads as "center"; every other gravity is
                // reported as "left".
                richTxt[2] = etContent.getGravity() == (Gravity.TOP | Gravity.CENTER_HORIZONTAL) ?
                        "center" : "left";
                String color = Integer.toHexString(etContent.getCurrentTextColor());
                // toHexString drops leading zeros, so opaque 0xFF336699 gives "ff336699", which
                // becomes "336699" here. A color with alpha below 0x10 yields fewer than eight
                // digits and is kept unchanged.
                if (color.length() == 8) {
                    color = color.substring(2, color.length());
                }
                richTxt[3] = color;
                intent.putExtra("ArticlePublish", richTxt);
                setResult(240, intent);
                finish();
                break;
            /**
             * 文字颜色
             */
            case R.id.layout_richeditor_iv_color_black:
                etContent.setTextColor(FontColor.black);
                break;
            case R.id.layout_richeditor_iv_color_gray:
                etContent.setTextColor(FontColor.gray);
                break;
            case R.id.layout_richeditor_iv_color_red:
                etContent.setTextColor(FontColor.red);
                break;
            case R.id.layout_richeditor_iv_color_orange:
                etContent.setTextColor(FontColor.orange);
                break;
            case R.id.layout_richeditor_iv_color_green:
                etContent.setTextColor(FontColor.green);
                break;
            case R.id.layout_richeditor_iv_color_blue:
                etContent.setTextColor(FontColor.blue);
                break;
            case R.id.layout_richeditor_iv_color_purple:
                etContent.setTextColor(FontColor.purple);
                break;
            /**
             * 文字大小
             */
            case R.id.layout_richeditor_iv_font:
                // A null tag means base size, so the text is enlarged to 1.2 times the base and
                // the tag is marked. The else branch restores the base size and clears the mark.
                if (etContent.getTag() == null) {
                    etContent.setTextSize(TypedValue.COMPLEX_UNIT_PX, txtSize * 1.2f);
                    etContent.setTag("");
                } else {
                    etContent.setTextSize(TypedValue.COMPLEX_UNIT_PX, txtSize);
                    etContent.setTag(null);
                }
                break;
            /**
             * 文字位置
             */
            case R.id.layout_richeditor_iv_position:
                // Switches between top-start and top-center; any other gravity is left unchanged
                // by the click.
                if (etContent.getGravity() == (Gravity.TOP | Gravity.CENTER_HORIZONTAL)) {
                    etContent.setGravity(Gravity.TOP | Gravity.START);
                } else if (etContent.getGravity() == (Gravity.TOP | Gravity.START)) {
                    etContent.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
                }
                break;
            case  R.id.layout_richeditor_iv_color:
                // Visibility follows the tag, not getVisibility, so the first click shows the
                // panel only if the tag starts out null.
                if (layoutColor.getTag() == null) {
                    layoutColor.setVisibility(View.VISIBLE);
                    layoutColor.setTag("");
                }else{
                    layoutColor.setVisibility(View.GONE);
                    layoutColor.setTag(null);
                }
                break;
            case R.id.layout_richeditor_iv_hidden:
                new MiniTool().hiddenKeybord(context, etContent);
                break;
            default:
                break;
        }
    }
}
