/*
 * Theme picker: builds one KeyboardState per preview image in themeImages and marks the one whose
 * index matches the stored theme index. The items are shown in a two-column RecyclerView through
 * ThemeAdapter on KitKat and later, or in a GridView on older versions. The stored index is read
 * from PreferenceStore under the theme_pref key, with a default of 2. On the GridView path,
 * tapping an item's image or checkbox stores its resource id under picturePath and its position
 * under theme_pref in both stores, sets theme_selected_pref, and moves the enabled mark to that
 * item.
 */
package com.jalverix.Farsi_Keyboard;

import a.b.k.l;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.prefs.PreferenceStore;
import app.state.KeyboardState;
import app.themepicker.ThemeAdapter;

import b.e.b.b.a.b_2;
import b.e.b.b.a.d_2;

import com.google.android.gms.ads.AdView;
import com.jalverix.persian.english.language.keyboard.typing.R;

import java.util.ArrayList;

public class ThemeActivty extends l {

    public ImageView backButton;

    /**
     * Static alias of the default SharedPreferences, which the grid adapter writes to under
     * picturePath.
     */
    public static SharedPreferences themePreferences;
    public SharedPreferences preferences;
    public GridView themeGrid;
    public RecyclerView recyclerView;
    public GridLayoutManager gridLayoutManager;
    /**
     * Fourteen preview images; a theme's stored index is its position in this array.
     */
    public int[] themeImages = {R.mipmap.theme1,R.mipmap.theme2,R.mipmap.theme3,R.mipmap.theme4,R.mipmap.theme5,R.mipmap.theme6,
            R.mipmap.theme7,R.mipmap.theme8,R.mipmap.theme9,R.mipmap.theme10,R.mipmap.theme11,R.mipmap.theme12,R.mipmap.theme13,R.mipmap.theme14};
    public ArrayList<KeyboardState> themeItems = new ArrayList<>();
    public int selectedTheme;
    /**
     * Being static, it holds the last value read by any instance; onCreate sets it from the
     * language_en flag.
     */
    public static boolean isPersianUi;
    public AdView adView;
    public TextView titleView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to come before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.theme_layout);
        preferences = PreferenceManager.getDefaultSharedPreferences(this);
        isPersianUi = preferences.getBoolean(getResources().getString(R.string.language_en), false);

        themePreferences = PreferenceManager.getDefaultSharedPreferences(this);

        backButton=findViewById(R.id.back_btn);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();

            }
        });

        titleView = findViewById(R.id.title_txtview);
        // Only the Persian case changes the title; otherwise the layout's own text stays.
        if (isPersianUi) {
            titleView.setText(getResources().getString(R.string.themes_farsi));
        }

        themeItems.clear();
        setupAds();

        PreferenceStore store = PreferenceStore.INSTANCE;
        // The default of 2 marks the third image when nothing is stored, and an index outside
        // 0..13 leaves every item unchecked.
        selectedTheme = store.getInt(getResources().getString(R.string.theme_pref), 2, getApplicationContext());

        for (int i = 0; i < themeImages.length; i++) {
            KeyboardState state = new KeyboardState();
            // imageId holds the drawable id shown for this item.
            state.imageId = themeImages[i];
            // Exactly one item is enabled when the index is in range.
            if (i == selectedTheme)
                state.enabled = true;
            else
                state.enabled = false;
            themeItems.add(state);
        }

        preferences = PreferenceManager.getDefaultSharedPreferences(this);
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
            // The index given to the adapter is read from the default SharedPreferences, while the
            // enabled flags above came from PreferenceStore. The grid adapter writes both on
            // selection.
            ThemeAdapter adapter = new ThemeAdapter(getApplicationContext(), themeItems, this, preferences.getInt(getResources().getString(R.string.theme_pref), 2));
            recyclerView = findViewById(R.id.recycler_view1);
            gridLayoutManager = new GridLayoutManager(this, 2);
            recyclerView.setLayoutManager(gridLayoutManager);
            recyclerView.setAdapter(adapter);
            recyclerView.setVisibility(View.VISIBLE);
        } else {
            ThemeGridAdapter adapter = new ThemeGridAdapter(getApplicationContext(), themeItems, preferences.getInt(getResources().getString(R.string.theme_pref), 2));
            themeGrid = findViewById(R.id.grid_view);
            themeGrid.setAdapter(adapter);
            themeGrid.setVisibility(View.VISIBLE);
        }

    }



    /**
     * BaseAdapter for the pre-KitKat GridView over the same themeItems list the activity built, so
     * changes to the enabled flags are shared.
     */
    public class ThemeGridAdapter extends BaseAdapter {
        public Context context;
        public ArrayList<KeyboardState> themeItems;
        public LayoutInflater inflater;
        public boolean selectionCleared;

        public ThemeGridAdapter(Context context, ArrayList<KeyboardState> themeItems, int selectedTheme) {
            this.context = context;
            this.themeItems = themeItems;
            inflater = LayoutInflater.from(getApplicationContext());
        }

        @Override
        public int getCount() {
            return themeItems.size();
        }

        @Override
        public Object getItem(int position) {
            return themeItems.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // Row views are reused when a convertView is passed in. The image, the checkbox state
            // and both listeners are reset on each call, so a reused row never keeps the previous
            // position's listener.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.grid_rowlayout, null);
            }
            ImageView imageView = convertView.findViewById(R.id.iv_image);
            CheckBox checkBox = convertView.findViewById(R.id.chekboz);
            imageView.setImageResource(themeItems.get(position).imageId);
            checkBox.setChecked(themeItems.get(position).enabled);
            checkBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // picturePath stores the drawable resource id and theme_pref stores the
                    // position. The position also goes to PreferenceStore, which onCreate reads on
                    // the next visit.
                    themePreferences.edit().putInt("picturePath", themeItems.get(position).imageId).apply();
                    preferences.edit().putInt(context.getResources().getString(R.string.theme_pref), position).apply();

                    PreferenceStore store = PreferenceStore.INSTANCE;
                    store.putInt(context.getResources().getString(R.string.theme_pref), position, context);
                    store.putBoolean(context.getResources().getString(R.string.theme_selected_pref), true, context);

                    // All flags are cleared and then the tapped one is set, leaving one item
                    // checked; notifyDataSetChanged redraws every visible checkbox from these
                    // flags.
                    for (int i = 0; i < themeItems.size(); i++) {
                        themeItems.get(i).enabled = false;

                        selectionCleared = false;
                    }
                    themeItems.get(position).enabled = true;
                    notifyDataSetChanged();
                    Toast.makeText(context, "Theme Selected  ", Toast.LENGTH_SHORT).show();
                }
            });


            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The same selection steps as the checkbox listener, so tapping the preview
                    // image also selects the theme.
                    themePreferences.edit().putInt("picturePath", themeItems.get(position).imageId).apply();
                    preferences.edit().putInt(context.getResources().getString(R.string.theme_pref), position).apply();

                    PreferenceStore store = PreferenceStore.INSTANCE;
                    store.putInt(context.getResources().getString(R.string.theme_pref), position, context);
                    store.putBoolean(context.getResources().getString(R.string.theme_selected_pref), true, context);

                    for (int i = 0; i < themeItems.size(); i++) {
                        themeItems.get(i).enabled = false;

                        selectionCleared = false;
                    }
                    themeItems.get(position).enabled = true;
                    notifyDataSetChanged();
                    Toast.makeText(context, "Theme Selected  ", Toast.LENGTH_SHORT).show();
                }
            });

            return convertView;
        }
    }

    /**
     * Needs the adsmain view from theme_layout, so it runs after setContentView in onCreate. The
     * callback that takes an int hides the ad view, and the one with no arguments shows it.
     */
    public void setupAds() {
        adView = findViewById(R.id.adsmain);
        d_2.a_2 builder = new d_2.a_2();
        String deviceId = getResources().getString(R.string.uxi_device);
        builder.a.a(deviceId);
        adView.a(builder.a());
        adView.setAdListener(new b_2() {
            @Override
            public void a(int i) {
                adView.setVisibility(View.GONE);
            }

            @Override
            public void d() {
                adView.setVisibility(View.VISIBLE);
            }
        });
    }



}
