/*
 * Lets the user type a name, style it on two text views and place stickers over a container, then
 * saves the container as a PNG. onCreate inflates two full-screen popups once, loads the sticker
 * resource ids and font asset names, and wires the toolbar buttons that switch between the
 * text-entry panel, the text-modify panel and the pickers. Added stickers are tracked in mViews
 * and stickerViewList, and mCurrentView marks the one in edit mode. Touching the background or
 * saving clears edit mode through onBorderRemove. Opening the sticker picker and saving both go
 * through the ad manager's interstitial and continue in its onAdClosed callback. Saving writes
 * under the public Downloads directory, asks the media scanner to index the file, then starts
 * SavedArtActivity in a cleared task.
 */
package com.zenvodor.mynameart;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenvodor.adapter.FontsAdapter;
import com.zenvodor.adapter.StickerViewAdapter;
import com.zenvodor.utils.AdKeys;
import com.zenvodor.utils.AdsManager;
import com.zenvodor.utils.ApplicationSettings;
import com.zenvodor.utils.ConnectionDetector;
import com.zenvodor.utils.Download;
import com.zenvodor.utils.OnRemove;
import com.zenvodor.utils.RecyclerTouchListener;
import com.zenvodor.utils.StickerView;
import com.flask.colorpicker.ColorPickerView;
import com.flask.colorpicker.OnColorSelectedListener;
import com.flask.colorpicker.builder.ColorPickerClickListener;
import com.flask.colorpicker.builder.ColorPickerDialogBuilder;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Holds all editing state for one session: the two title views that always receive the same text,
 * size, typeface and color, plus the sticker views stacked in mainContainer.
 */
public class NameArtActivity extends AppCompatActivity {
    ImageView iv_back_view, iv_enter_text, iv_text_sticker, iv_text_modify, iv_text_save;
    RelativeLayout reLayout, ad_banner, adLayout;
    RelativeLayout rl_text_enter, rl_text_modify;
    EditText et_enter_name;
    /**
     * The sticker currently in edit mode. It stays null until the first sticker is added, which is
     * why setCurrentEdit and onBorderRemove check for null before using it.
     */
    StickerView mCurrentView;
    ImageView iv_layout_modify_close, iv_layout_close, iv_name_ok;
    TextView tv_title, tv_title_revers;
    /**
     * Drawable resource ids in picker order. The grid position clicked in the sticker popup is
     * used directly as an index into this list.
     */
    ArrayList<Integer> stickersArray;
    SeekBar progressTextSize;
    /**
     * Reset to the white color resource each time the color dialog opens, so the picker starts
     * from white rather than from the text's current color.
     */
    int initColor;
    ConnectionDetector cd;
    View viewSticker;
    View viewFont;
    Button btn_text_typeface, btn_text_size, btn_text_color;
    /**
     * Asset file names under the fonts folder, indexed by the font grid position.
     */
    private String fontFiles[];
    /**
     * Display names for the font adapter, kept index-aligned with fontFiles.
     */
    private String fontNames[];
    /**
     * Stacking list of added stickers. onTop reorders this list only, and both delete callbacks
     * remove from it.
     */
    private ArrayList<View> mViews = new ArrayList<>();
    /**
     * Every sticker added through the picker. nameartSticker walks this list to put exactly one
     * sticker into edit mode. Only the one-argument delete callback removes from it.
     */
    private List<StickerView> stickerViewList = new ArrayList<>();
    private FrameLayout mainContainer;
    /**
     * Built once in onCreate and shown again on each opening, so its inflated view and
     * RecyclerView are reused.
     */
    private PopupWindow stickersPopUp;
    private PopupWindow fontPopUp;
    /**
     * The sticker grid's most recent touch listener, kept so the next opening can detach it before
     * adding a new one.
     */
    private RecyclerTouchListener stickerTouchListener;
    /**
     * Read once in onCreate. It only decides whether the banner is requested and is not refreshed
     * later.
     */
    Boolean isInternetPresent = false;

    @SuppressLint("ClickableViewAccessibility")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // On API 21 and later the status bar is made transparent and the header drawable becomes
        // the window background, so the header shows behind the status bar. setStatusBarColor only
        // takes effect when FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is set.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            Drawable background = getResources().getDrawable(R.drawable.custom_header);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(android.R.color.transparent));
            window.setBackgroundDrawable(background);
        }

        setContentView(R.layout.name_art_activity);
        // Connectivity is sampled a single time. Losing or gaining a connection later does not
        // change the banner decision below.
        cd = new ConnectionDetector(getApplicationContext());
        isInternetPresent = cd.isConnectingToInternet();

        ad_banner = findViewById(R.id.ad_banner);
        adLayout = findViewById(R.id.adLayout);

        // The banner is requested only when the device is online and the stored preference allows
        // banner ads. Otherwise the whole adLayout is removed with GONE, so it takes no space.
        if (isInternetPresent && ApplicationSettings.Companion.getAppPreference().isAdAllowed(AdKeys.Companion.getBANNER_VIEW())) {
            MyApplication.adManager.getBannerAd("BANNER", ad_banner, this);
        } else {
            adLayout.setVisibility(View.GONE);
        }

        // Both popup layouts are inflated with no parent and kept in fields, and ShowFontPopUp and
        // ShowPopUpSticker reuse them. The trailing true makes each popup focusable so it takes
        // input while shown.
        LayoutInflater layoutInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        viewSticker = layoutInflater.inflate(R.layout.sticker_dialog_activity, null);
        stickersPopUp = new PopupWindow(viewSticker, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);

        viewFont = layoutInflater.inflate(R.layout.font_dialog_activity, null);
        fontPopUp = new PopupWindow(viewFont, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);

        // These must run before either popup can open, because the adapters read stickersArray,
        // fontFiles and fontNames.
        GetStickers();
        getFonts();

        iv_back_view = findViewById(R.id.iv_back_view);

        iv_text_save = findViewById(R.id.iv_text_save);

        btn_text_typeface = findViewById(R.id.btn_text_typeface);
        progressTextSize = findViewById(R.id.progressTextSize);
        btn_text_size = findViewById(R.id.btn_text_size);
        btn_text_color = findViewById(R.id.btn_text_color);
        iv_layout_modify_close = findViewById(R.id.iv_layout_modify_close);

        rl_text_modify = findViewById(R.id.rl_text_modify);
        iv_text_modify = findViewById(R.id.iv_text_modify);
        iv_layout_close = findViewById(R.id.iv_layout_close);
        iv_name_ok = findViewById(R.id.iv_name_ok);

        tv_title = findViewById(R.id.tv_title);
        tv_title_revers = findViewById(R.id.tv_title_revers);

        rl_text_enter = findViewById(R.id.rl_text_enter);
        et_enter_name = findViewById(R.id.et_enter_name);
        reLayout = findViewById(R.id.reLayout);
        mainContainer = findViewById(R.id.mainContainer);
        iv_enter_text = findViewById(R.id.iv_enter_text);
        iv_text_sticker = findViewById(R.id.iv_text_sticker);

        // Any touch on the background layout takes the current sticker out of edit mode. Returning
        // false leaves the event unconsumed, so the layout's normal touch handling still runs.
        reLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                onBorderRemove.removeBorder();
                return false;
            }
        });

        iv_back_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        // Edit mode is cleared first so the current sticker's edit frame is not drawn into the
        // saved image. The export then runs from onAdClosed, after the interstitial step hands
        // control back.
        iv_text_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBorderRemove.removeBorder();
                MyApplication.adManager.showInterstitial(AdKeys.Companion.getINTERSTITIAL_VIEW(), new AdsManager.InternalAdListener() {
                    @Override
                    public void onAdClosed() {
                        DownloadGraphics();
                    }
                });
            }
        });

        // Text size is the seek bar value plus 5 in sp. For example, progress 0 gives 5sp and
        // progress 30 gives 35sp, and both title views always get the same size.
        progressTextSize.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress_value, boolean fromUser) {
                tv_title.setTextSize((progress_value + 5));
                tv_title_revers.setTextSize((progress_value + 5));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        // Hiding the size slider keeps only one modify tool visible at a time before the font grid
        // opens.
        btn_text_typeface.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                progressTextSize.setVisibility(View.GONE);
                ShowFontPopUp();
            }
        });

        // Reveals the size slider. Its listener is already attached, so dragging immediately
        // resizes both titles.
        btn_text_size.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                progressTextSize.setVisibility(View.VISIBLE);
            }
        });

        // Opens the color dialog and hides the size slider, matching the typeface button's
        // behavior.
        btn_text_color.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                GetTextColor();
                progressTextSize.setVisibility(View.GONE);
            }
        });

        iv_layout_modify_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                rl_text_modify.setVisibility(View.GONE);
            }
        });

        // The enter and modify panels are shown one at a time: opening one hides the other.
        iv_text_modify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                rl_text_enter.setVisibility(View.GONE);
                rl_text_modify.setVisibility(View.VISIBLE);
            }
        });

        // Both panels close before the interstitial step, and the sticker picker opens only in
        // onAdClosed.
        iv_text_sticker.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                rl_text_enter.setVisibility(View.GONE);
                rl_text_modify.setVisibility(View.GONE);
                MyApplication.adManager.showInterstitial(AdKeys.Companion.getINTERSTITIAL_VIEW(), new AdsManager.InternalAdListener() {
                    @Override
                    public void onAdClosed() {
                        ShowPopUpSticker();
                    }
                });

            }
        });

        iv_layout_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                rl_text_enter.setVisibility(View.GONE);
            }
        });

        iv_enter_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                rl_text_enter.setVisibility(View.VISIBLE);
                rl_text_modify.setVisibility(View.GONE);
            }
        });

        // An empty field only shows a toast and leaves the current titles unchanged. Because
        // TextUtils.isEmpty checks length, a name of only spaces is accepted and applied.
        iv_name_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String name = et_enter_name.getText().toString();
                if (TextUtils.isEmpty(name)) {
                    Toast.makeText(NameArtActivity.this, "Please Enter Name!", Toast.LENGTH_SHORT).show();
                } else {
                    tv_title.setText(name);
                    tv_title_revers.setText(name);
                }
            }
        });

    }

    /**
     * Shows the font grid anchored at the bottom of reLayout. A new FontsAdapter and a two-column
     * grid are attached on every opening, reading fontFiles for loading and fontNames for display.
     */
    private void ShowFontPopUp() {
        fontPopUp.setContentView(viewFont);
        // A background drawable is set together with setOutsideTouchable so that touches outside
        // the popup content can dismiss it.
        fontPopUp.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        fontPopUp.setOutsideTouchable(true);
        fontPopUp.showAtLocation(reLayout, Gravity.BOTTOM, 0, 0);
        ImageView cancelButton = viewFont.findViewById(R.id.closeWindow);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fontPopUp.dismiss();
            }
        });

        RecyclerView recyclerView = viewFont.findViewById(R.id.recyclerView);
        FontsAdapter adapter = new FontsAdapter(this, fontFiles, fontNames);
        recyclerView.setAdapter(adapter);
        GridLayoutManager layoutManager = new GridLayoutManager(this, 2);
        recyclerView.setLayoutManager(layoutManager);

        recyclerView.addOnItemTouchListener(new RecyclerTouchListener(getApplicationContext(), recyclerView, new RecyclerTouchListener.ClickListener() {
            @Override
            public void onClick(View view, final int position) {
                // The popup is closed before the typeface loads, and the same Typeface object is
                // applied to both title views.
                fontPopUp.dismiss();
                // The clicked position indexes fontFiles directly, so the adapter must show fonts
                // in the same order as fontFiles. The asset path is "fonts/" plus the file name.
                Typeface custom_font = Typeface.createFromAsset(getAssets(), "fonts/" + fontFiles[position]);
                tv_title.setTypeface(custom_font);
                tv_title_revers.setTypeface(custom_font);
            }

            // A long press only closes the popup and leaves the typeface unchanged.
            @Override
            public void onLongClick(View view, int position) {
                fontPopUp.dismiss();
            }
        }));
    }

    /**
     * Shows the sticker grid in three columns over stickersArray. Picking an item creates a new
     * StickerView in mainContainer and makes it the one in edit mode.
     */
    private void ShowPopUpSticker() {
        stickersPopUp.setContentView(viewSticker);
        stickersPopUp.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        stickersPopUp.setOutsideTouchable(true);
        stickersPopUp.showAtLocation(reLayout, Gravity.BOTTOM, 0, 0);
        ImageView cancelButton = viewSticker.findViewById(R.id.closeWindow);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                stickersPopUp.dismiss();
            }
        });

        RecyclerView recyclerView = viewSticker.findViewById(R.id.recyclerView);
        StickerViewAdapter adapter = new StickerViewAdapter(this, stickersArray);
        recyclerView.setAdapter(adapter);
        GridLayoutManager layoutManager = new GridLayoutManager(this, 3);
        recyclerView.setLayoutManager(layoutManager);

        // Each opening replaces the previous opening's listener, so one tap adds one sticker.
        if (stickerTouchListener != null) {
            recyclerView.removeOnItemTouchListener(stickerTouchListener);
        }
        recyclerView.addOnItemTouchListener(stickerTouchListener = new RecyclerTouchListener(getApplicationContext(), recyclerView, new RecyclerTouchListener.ClickListener() {
            @Override
            public void onClick(View view, final int position) {

                // Each pick builds a fresh StickerView, so choosing the same grid item twice adds
                // two independent stickers.
                stickersPopUp.dismiss();
                final StickerView stickerView = new StickerView(NameArtActivity.this);
                stickerView.setImageResource(stickersArray.get(position));
                stickerView.setOperationListener(new StickerView.OperationListener() {
                    // The no-argument form removes this captured sticker from mViews and from the
                    // container.
                    public void onDeleteClick() {
                        mViews.remove(stickerView);
                        mainContainer.removeView(stickerView);
                    }

                    @Override
                    public void onDeleteClick(StickerView stickerView) {
                        stickerViewList.remove(stickerView);
                        mViews.remove(stickerView);
                        mainContainer.removeView(stickerView);
                    }

                    @Override
                    public void onEdit(StickerView stickerView) {
                        mCurrentView.setInEdit(false);
                        mCurrentView = stickerView;
                        mCurrentView.setInEdit(true);
                    }

                    @Override
                    public void onTop(StickerView stickerView) {
                        // Move the sticker to the end of the list
                        int index = mViews.indexOf(stickerView);
                        // With mViews = [A, B, C], onTop(C) finds index 2 equal to size minus 1
                        // and returns. onTop(A) removes index 0, leaving [B, C], then appends at
                        // index 2, giving [B, C, A].
                        if (index == mViews.size() - 1) {
                            return;
                        }
                        // mViews is typed as a list of View, so the removed element is cast back
                        // to StickerView before it is re-added.
                        StickerView stickerTemp = (StickerView) mViews.remove(index);
                        mViews.add(mViews.size(), stickerTemp);
                    }
                });
                // Order matters here. The sticker is added to the container, then tracked in
                // mViews and stickerViewList, then made current, so the previous current sticker
                // leaves edit mode.
                mainContainer.addView(stickerView, new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT));
                mViews.add(stickerView);
                stickerViewList.add(stickerView);
                setCurrentEdit(stickerView);
            }

            // The null check covers the first sticker, when nothing was in edit mode yet.
            // Afterwards the old current sticker always leaves edit mode before the new one enters
            // it.
            private void setCurrentEdit(StickerView stickerView) {
                if (mCurrentView != null) {
                    mCurrentView.setInEdit(false);
                }
                mCurrentView = stickerView;
                stickerView.setInEdit(true);
            }

            @Override
            public void onLongClick(View view, int position) {
                stickersPopUp.dismiss();
            }
        }));
    }

    /**
     * Makes tempView current and leaves every other sticker in stickerViewList out of edit mode.
     * If tempView is not in the list, every listed sticker is turned off but mCurrentView still
     * becomes tempView.
     */
    public void nameartSticker(StickerView tempView) {
        mCurrentView = tempView;
        for (StickerView stickerView : stickerViewList) {
            if (stickerView == tempView) {
                stickerView.setInEdit(true);
            } else {
                stickerView.setInEdit(false);
            }
        }
    }

    /**
     * Fills stickersArray in a fixed order that the grid shows and indexes: st_0_1 to st_0_18,
     * then st_0, st_1 to st_14, then st_21 to st_100, 113 entries in all.
     */
    private void GetStickers() {

        // A new list is created on each call, so calling this again replaces rather than appends
        // to the previous list.
        stickersArray = new ArrayList<>();
        Integer gravel01 = new Integer(R.drawable.st_0_1);
        stickersArray.add(gravel01);
        Integer gravel02 = new Integer(R.drawable.st_0_2);
        stickersArray.add(gravel02);
        Integer gravel03 = new Integer(R.drawable.st_0_3);
        stickersArray.add(gravel03);
        Integer gravel04 = new Integer(R.drawable.st_0_4);
        stickersArray.add(gravel04);
        Integer gravel05 = new Integer(R.drawable.st_0_5);
        stickersArray.add(gravel05);
        Integer gravel06 = new Integer(R.drawable.st_0_6);
        stickersArray.add(gravel06);
        Integer gravel07 = new Integer(R.drawable.st_0_7);
        stickersArray.add(gravel07);
        Integer gravel08 = new Integer(R.drawable.st_0_8);
        stickersArray.add(gravel08);
        Integer gravel0 = new Integer(R.drawable.st_0_9);
        stickersArray.add(gravel0);

        Integer gravel09 = new Integer(R.drawable.st_0_10);
        stickersArray.add(gravel09);

        Integer gravl010 = new Integer(R.drawable.st_0_11);
        stickersArray.add(gravl010);

        Integer gravl011 = new Integer(R.drawable.st_0_12);
        stickersArray.add(gravl011);

        Integer gravl012 = new Integer(R.drawable.st_0_13);
        stickersArray.add(gravl012);

        Integer gravl013 = new Integer(R.drawable.st_0_14);
        stickersArray.add(gravl013);

        Integer gravl014 = new Integer(R.drawable.st_0_15);
        stickersArray.add(gravl014);

        Integer gravl015 = new Integer(R.drawable.st_0_16);
        stickersArray.add(gravl015);

        Integer gravl016 = new Integer(R.drawable.st_0_17);
        stickersArray.add(gravl016);

        Integer gravl017 = new Integer(R.drawable.st_0_18);
        stickersArray.add(gravl017);

        // st_0 is placed after the st_0_x series, so it sits at index 18, not at index 0.
        Integer gravel10 = new Integer(R.drawable.st_0);
        stickersArray.add(gravel10);
        Integer gravel1 = new Integer(R.drawable.st_1);
        stickersArray.add(gravel1);
        Integer gravel2 = new Integer(R.drawable.st_2);
        stickersArray.add(gravel2);
        Integer gravel3 = new Integer(R.drawable.st_3);
        stickersArray.add(gravel3);
        Integer gravel4 = new Integer(R.drawable.st_4);
        stickersArray.add(gravel4);
        Integer gravel5 = new Integer(R.drawable.st_5);
        stickersArray.add(gravel5);
        Integer gravel6 = new Integer(R.drawable.st_6);
        stickersArray.add(gravel6);
        Integer gravel7 = new Integer(R.drawable.st_7);
        stickersArray.add(gravel7);
        Integer gravel8 = new Integer(R.drawable.st_8);
        stickersArray.add(gravel8);
        Integer gravel9 = new Integer(R.drawable.st_9);
        stickersArray.add(gravel9);

        Integer gravel11 = new Integer(R.drawable.st_10);
        stickersArray.add(gravel11);

        Integer gravel12 = new Integer(R.drawable.st_11);
        stickersArray.add(gravel12);

        Integer gravel13 = new Integer(R.drawable.st_12);
        stickersArray.add(gravel13);

        Integer gravel14 = new Integer(R.drawable.st_13);
        stickersArray.add(gravel14);

        Integer gravel15 = new Integer(R.drawable.st_14);
        stickersArray.add(gravel15);

        // The sequence continues from st_14 directly to st_21.
        Integer gravel16 = new Integer(R.drawable.st_21);
        stickersArray.add(gravel16);
        Integer gravel17 = new Integer(R.drawable.st_22);
        stickersArray.add(gravel17);
        Integer gravel18 = new Integer(R.drawable.st_23);
        stickersArray.add(gravel18);
        Integer gravel19 = new Integer(R.drawable.st_24);
        stickersArray.add(gravel19);
        Integer gravel20 = new Integer(R.drawable.st_25);
        stickersArray.add(gravel20);
        Integer gravel21 = new Integer(R.drawable.st_26);
        stickersArray.add(gravel21);
        Integer gravel22 = new Integer(R.drawable.st_27);
        stickersArray.add(gravel22);
        Integer gravel23 = new Integer(R.drawable.st_28);
        stickersArray.add(gravel23);
        Integer gravel24 = new Integer(R.drawable.st_29);
        stickersArray.add(gravel24);

        Integer gravel25 = new Integer(R.drawable.st_30);
        stickersArray.add(gravel25);
        Integer gravel26 = new Integer(R.drawable.st_31);
        stickersArray.add(gravel26);
        Integer gravel27 = new Integer(R.drawable.st_32);
        stickersArray.add(gravel27);
        Integer gravel28 = new Integer(R.drawable.st_33);
        stickersArray.add(gravel28);
        Integer gravel29 = new Integer(R.drawable.st_34);
        stickersArray.add(gravel29);
        Integer gravel30 = new Integer(R.drawable.st_35);
        stickersArray.add(gravel30);
        Integer gravel31 = new Integer(R.drawable.st_36);
        stickersArray.add(gravel31);
        Integer gravel32 = new Integer(R.drawable.st_37);
        stickersArray.add(gravel32);
        Integer gravel33 = new Integer(R.drawable.st_38);
        stickersArray.add(gravel33);
        Integer gravel34 = new Integer(R.drawable.st_39);
        stickersArray.add(gravel34);

        Integer gravel35 = new Integer(R.drawable.st_40);
        stickersArray.add(gravel35);
        Integer gravel36 = new Integer(R.drawable.st_41);
        stickersArray.add(gravel36);
        Integer gravel37 = new Integer(R.drawable.st_42);
        stickersArray.add(gravel37);
        Integer gravel38 = new Integer(R.drawable.st_43);
        stickersArray.add(gravel38);
        Integer gravel39 = new Integer(R.drawable.st_44);
        stickersArray.add(gravel39);
        Integer gravel40 = new Integer(R.drawable.st_45);
        stickersArray.add(gravel40);
        Integer gravel41 = new Integer(R.drawable.st_46);
        stickersArray.add(gravel41);
        Integer gravel42 = new Integer(R.drawable.st_47);
        stickersArray.add(gravel42);
        Integer gravel43 = new Integer(R.drawable.st_48);
        stickersArray.add(gravel43);
        Integer gravel44 = new Integer(R.drawable.st_49);
        stickersArray.add(gravel44);

        Integer gravel45 = new Integer(R.drawable.st_50);
        stickersArray.add(gravel45);
        Integer gravel46 = new Integer(R.drawable.st_51);
        stickersArray.add(gravel46);
        Integer gravel47 = new Integer(R.drawable.st_52);
        stickersArray.add(gravel47);
        Integer gravel48 = new Integer(R.drawable.st_53);
        stickersArray.add(gravel48);
        Integer gravel49 = new Integer(R.drawable.st_54);
        stickersArray.add(gravel49);
        Integer gravel50 = new Integer(R.drawable.st_55);
        stickersArray.add(gravel50);
        Integer gravel51 = new Integer(R.drawable.st_56);
        stickersArray.add(gravel51);
        Integer gravel52 = new Integer(R.drawable.st_57);
        stickersArray.add(gravel52);
        Integer gravel53 = new Integer(R.drawable.st_58);
        stickersArray.add(gravel53);
        Integer gravel54 = new Integer(R.drawable.st_59);
        stickersArray.add(gravel54);

        Integer gravel55 = new Integer(R.drawable.st_60);
        stickersArray.add(gravel55);
        Integer gravel56 = new Integer(R.drawable.st_61);
        stickersArray.add(gravel56);
        Integer gravel57 = new Integer(R.drawable.st_62);
        stickersArray.add(gravel57);
        Integer gravel58 = new Integer(R.drawable.st_63);
        stickersArray.add(gravel58);
        Integer gravel59 = new Integer(R.drawable.st_64);
        stickersArray.add(gravel59);
        Integer gravel60 = new Integer(R.drawable.st_65);
        stickersArray.add(gravel60);
        Integer gravel61 = new Integer(R.drawable.st_66);
        stickersArray.add(gravel61);
        Integer gravel62 = new Integer(R.drawable.st_67);
        stickersArray.add(gravel62);
        Integer gravel63 = new Integer(R.drawable.st_68);
        stickersArray.add(gravel63);
        Integer gravel64 = new Integer(R.drawable.st_69);
        stickersArray.add(gravel64);

        Integer gravel65 = new Integer(R.drawable.st_70);
        stickersArray.add(gravel65);
        Integer gravel66 = new Integer(R.drawable.st_71);
        stickersArray.add(gravel66);
        Integer gravel67 = new Integer(R.drawable.st_72);
        stickersArray.add(gravel67);
        Integer gravel68 = new Integer(R.drawable.st_73);
        stickersArray.add(gravel68);
        Integer gravel69 = new Integer(R.drawable.st_74);
        stickersArray.add(gravel69);
        Integer gravel70 = new Integer(R.drawable.st_75);
        stickersArray.add(gravel70);
        Integer gravel71 = new Integer(R.drawable.st_76);
        stickersArray.add(gravel71);
        Integer gravel72 = new Integer(R.drawable.st_77);
        stickersArray.add(gravel72);
        Integer gravel73 = new Integer(R.drawable.st_78);
        stickersArray.add(gravel73);
        Integer gravel74 = new Integer(R.drawable.st_79);
        stickersArray.add(gravel74);

        Integer gravel75 = new Integer(R.drawable.st_80);
        stickersArray.add(gravel75);
        Integer gravel76 = new Integer(R.drawable.st_81);
        stickersArray.add(gravel76);
        Integer gravel77 = new Integer(R.drawable.st_82);
        stickersArray.add(gravel77);
        Integer gravel78 = new Integer(R.drawable.st_83);
        stickersArray.add(gravel78);
        Integer gravel79 = new Integer(R.drawable.st_84);
        stickersArray.add(gravel79);
        Integer gravel80 = new Integer(R.drawable.st_85);
        stickersArray.add(gravel80);
        Integer gravel81 = new Integer(R.drawable.st_86);
        stickersArray.add(gravel81);
        Integer gravel82 = new Integer(R.drawable.st_87);
        stickersArray.add(gravel82);
        Integer gravel83 = new Integer(R.drawable.st_88);
        stickersArray.add(gravel83);
        Integer gravel84 = new Integer(R.drawable.st_89);
        stickersArray.add(gravel84);

        Integer gravel85 = new Integer(R.drawable.st_90);
        stickersArray.add(gravel85);
        Integer gravel86 = new Integer(R.drawable.st_91);
        stickersArray.add(gravel86);
        Integer gravel87 = new Integer(R.drawable.st_92);
        stickersArray.add(gravel87);
        Integer gravel88 = new Integer(R.drawable.st_93);
        stickersArray.add(gravel88);
        Integer gravel89 = new Integer(R.drawable.st_94);
        stickersArray.add(gravel89);
        Integer gravel90 = new Integer(R.drawable.st_95);
        stickersArray.add(gravel90);
        Integer gravel91 = new Integer(R.drawable.st_96);
        stickersArray.add(gravel91);
        Integer gravel92 = new Integer(R.drawable.st_97);
        stickersArray.add(gravel92);
        Integer gravel93 = new Integer(R.drawable.st_98);
        stickersArray.add(gravel93);
        Integer gravel94 = new Integer(R.drawable.st_99);
        stickersArray.add(gravel94);
        Integer gravel95 = new Integer(R.drawable.st_100);
        stickersArray.add(gravel95);
    }

    /**
     * Reads the asset folder listing twice, keeping full file names in fontFiles and editing
     * fontNames in place into display names.
     */
    private void getFonts() {
        AssetManager assetManager = getAssets();
        try {
            // The folder name matches the "fonts/" prefix that ShowFontPopUp puts before a file
            // name, so a listed name loads as an asset path unchanged.
            this.fontFiles = assetManager.list("fonts");
            this.fontNames = assetManager.list("fonts");

        } catch (IOException ignored) {

        }
        // fontFiles keeps the full asset file names needed to load a typeface. fontNames holds
        // display names with ".ttf" stripped, so "Lobster.ttf" becomes "Lobster". Both lists come
        // from the same listing, so index i names the same font in each.
        for (int i = 0; i < fontFiles.length; i++) {
            this.fontNames[i] = this.fontNames[i].replaceAll(".ttf", "");
        }
    }

    /**
     * Opens a color wheel dialog that starts at white. onColorSelected only records the picked
     * value in initColor. Only the positive button applies a color, setting the same color on both
     * title views, and the negative button leaves the text unchanged.
     */
    private void GetTextColor() {
        initColor = getResources().getColor(R.color.white);
        ColorPickerDialogBuilder
                .with(this)
                .setTitle("Colors Box")
                .initialColor(initColor)
                .wheelType(ColorPickerView.WHEEL_TYPE.FLOWER)
                .density(12)
                .setOnColorSelectedListener(new OnColorSelectedListener() {
                    @Override
                    public void onColorSelected(int selectedColor) {
                        initColor = selectedColor;
                    }
                })
                .setPositiveButton("COLOR", new ColorPickerClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int selectedColor, Integer[] allColors) {
                        // The color passed to the positive button is applied even if
                        // onColorSelected never fired, so confirming without touching the wheel
                        // applies the initial white.
                        initColor = selectedColor;
                        tv_title.setTextColor(initColor);
                        tv_title_revers.setTextColor(initColor);
                    }
                })
                .setNegativeButton("NO", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                })
                .build()
                .show();
    }

    /**
     * Shared by the background touch listener and the save button. It does nothing before any
     * sticker exists and otherwise only turns off edit mode, leaving mCurrentView set.
     */
    final OnRemove onBorderRemove = new OnRemove() {
        @Override
        public void removeBorder() {
            if (mCurrentView != null) {
                mCurrentView.setInEdit(false);
            }
        }
    };

    /**
     * Captures mainContainer and its children through the drawing cache and writes them as a PNG
     * under Downloads/Download.artName. On success it opens SavedArtActivity with the file path,
     * and on any failure it shows a toast.
     */
    private void DownloadGraphics() {

        // The cache must be enabled before getDrawingCache is called, or no bitmap is built.
        mainContainer.setDrawingCacheEnabled(true);
        Bitmap bm = mainContainer.getDrawingCache();

        try {
            File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + "/" + Download.artName);
            // mkdirs also creates any missing parent folders of the art folder.
            if (!dir.exists()) {
                dir.mkdirs();
                dir.createNewFile();
            }

            // The file name is the current time in milliseconds, so a clock value of 1234567
            // yields 1234567.png in the art folder.
            File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + "/" + Download.artName + "/" + System.currentTimeMillis() + ".png");
            // createNewFile returns false if the file already exists, which takes the failure
            // toast branch instead of overwriting.
            if (file.createNewFile()) {
                // try-with-resources closes the stream even if compress throws, and that exception
                // then reaches the outer catch. PNG is lossless, so the quality value 100 has no
                // effect on the output.
                try (FileOutputStream fOut = new FileOutputStream(file)) {
                    bm.compress(Bitmap.CompressFormat.PNG, 100, fOut);
                }
                mainContainer.setDrawingCacheEnabled(false);

                // Asks the media scanner to index the new file so gallery-style apps can list it.
                // The completion callback ignores its result.
                MediaScannerConnection.scanFile(this, new String[]{file.toString()}, null,
                        new MediaScannerConnection.OnScanCompletedListener() {
                            public void onScanCompleted(String path, Uri uri) {

                            }
                        });

                Intent intent = new Intent(NameArtActivity.this, SavedArtActivity.class);
                // NEW_TASK together with CLEAR_TASK finishes the existing task, so back from
                // SavedArtActivity does not return to this editor.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                // SavedArtActivity receives the saved image's absolute path under the key
                // download_path.
                intent.putExtra("download_path", file.getAbsolutePath());
                startActivity(intent);
            } else {
                // runOnUiThread runs the toast immediately when called on the UI thread, as it is
                // from the save click path, and posts it otherwise.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(NameArtActivity.this, "Failed!", Toast.LENGTH_SHORT).show();
                    }
                });

            }
        } catch (final Exception e) {
            // Every exception in the save path, whether from folder or file creation, streaming or
            // starting the next screen, ends with the same Failed toast and no further action.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(NameArtActivity.this, "Failed!", Toast.LENGTH_SHORT).show();
                }
            });
        }

    }

}
