/*
 * Android screen that shows one canteen's menu, lets the user pick quantities, and hands the
 * chosen foods to an order screen. initViews builds four adapters (cart, category list,
 * per-category food list, search results) and then requests the products; onResult2 fills the
 * header and gives the same category list to both the category and food-list adapters, so their
 * indices line up. Every quantity change writes the count into the Food's num string and then
 * calls updateCart or updateFoodNum. Those methods keep carAdapter.data, the menu rows and the
 * totals in step through refreshTotal. View tags hold shared state: the canteen on tvMore, the
 * phone on tvTel and the subsidy on tvPrice2.
 */
package com.nordania.xinan.app.activity.zhangzhe;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.nordania.xinan.R;
import com.nordania.xinan.app.adapter.CommonAdapter;
import com.nordania.xinan.app.adapter.CommonViewHolder;
import com.nordania.xinan.app.activity.AdrsLocationInfoActivity;
import com.nordania.xinan.app.activity.BaseActivity;
import com.nordania.xinan.app.activity.LoginAllActivity;
import com.nordania.xinan.app.request.CanteenServiceImpl;
import com.nordania.xinan.app.service.LifecycleCallback;
import com.nordania.xinan.app.service.ResultCallback;
import com.nordania.xinan.app.service.ActionDispatcher;
import com.nordania.xinan.app.bean.zhangzhe.MzUserCanteenProduct;
import com.nordania.xinan.app.bean.zhjj.FoodType;
import com.nordania.xinan.app.config.AppConfig;
import com.nordania.xinan.app.customview.CanteenInfoPopup;
import com.nordania.xinan.app.customview.ClearEditText;
import com.nordania.xinan.app.storage.PreferenceHelper;
import com.nordania.xinan.app.utils.SignUtils;
import com.nordania.xinan.app.utils.AnimUtils;
import com.nordania.xinan.app.utils.NumberUtils;
import com.nordania.xinan.app.utils.BackgroundSwitchNotifier;
import com.nordania.xinan.app.utils.CommonUtils;
import com.nordania.xinan.app.utils.ImageLoader;
import com.nordania.xinan.app.utils.StatusBarHelper;
import com.nordania.xinan.app.utils.LogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/**
 * Implements OnEditorActionListener so the keyboard's search key filters foods in onEditorAction,
 * and ResultCallback so the product request started in loadCanteenProducts reports back through
 * onResult2.
 */
public class MzUserCanteenProductActivity extends BaseActivity implements TextView.OnEditorActionListener, ResultCallback {

    @BindView(R.id.rlayInfo)
    RelativeLayout rlayInfo;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.ivHead)
    ImageView ivHead;
    @BindView(R.id.rv_sort)
    ListView rvSort;
    @BindView(R.id.rvList)
    RecyclerView rvList;
    @BindView(R.id.tvLeft)
    TextView tvLeft;
    @BindView(R.id.llayCheck)
    LinearLayout llayCheck;
    @BindView(R.id.viewBg)
    View viewBg;
    @BindView(R.id.rlayCarList)
    RelativeLayout rlayCarList;
    @BindView(R.id.tvSubmit)
    TextView tvSubmit;
    @BindView(R.id.tvTel)
    ImageView tvTel;
    @BindView(R.id.tvPF)
    TextView tvPF;
    @BindView(R.id.tvXS)
    TextView tvXS;
    @BindView(R.id.tvAddress)
    TextView tvAddress;
    @BindView(R.id.rlayFooter)
    RelativeLayout rlayFooter;
    @BindView(R.id.tvBuyNum)
    TextView tvBuyNum;
    @BindView(R.id.tvPrice)
    TextView tvPrice;
    @BindView(R.id.tvPrice2)
    TextView tvPrice2;
    @BindView(R.id.tvPSFree)
    TextView tvPSFree;
    @BindView(R.id.tvMore)
    TextView tvMore;
    @BindView(R.id.rlaySX)
    RelativeLayout rlaySX;
    @BindView(R.id.etSearch)
    ClearEditText etSearch;
    @BindView(R.id.rvSearchList)
    RecyclerView rvSearchList;
    @BindView(R.id.lvCar)
    ListView lvCar;

    /**
     * Cart lines; each Food's num string is its quantity, and updateCart drops a line once that
     * count becomes empty or "0".
     */
    CommonAdapter<FoodType.Food> carAdapter = null;
    /**
     * Left-hand category list; the check flag of each FoodType marks the highlighted entry, and
     * its indices match the rows of foodListAdapter.
     */
    CommonAdapter<FoodType> categoryAdapter = null;
    /**
     * One row per category, each holding a nested list of that category's foods; its data is
     * walked by id to copy quantities back into the menu.
     */
    CommonAdapter<FoodType> foodListAdapter = null;
    /**
     * Results for the search box, filled from allFoods; the menu's category structure is not used
     * here.
     */
    CommonAdapter<FoodType.Food> searchAdapter = null;


    /**
     * Read from the intent; sent with the product request and passed on to the order screen on
     * submit.
     */
    String canteenId = "";

    /**
     * Set when a category is tapped, so the scroll listener does not reselect a category from the
     * last visible row while rvList is being scrolled by code; cleared when scrolling goes idle.
     */
    boolean ignoreScrollSync = false;

    /**
     * Flat list of all menu foods, one per id; null until the search box first gains focus, then
     * rebuilt each time the hidden search list is shown.
     */
    ArrayList<FoodType.Food> allFoods = null;
    /**
     * Prefix joined to each food's pic path to build its image URL; empty until onResult2 sets it.
     */
    String imageRootPath = "";

    /**
     * The extra keys used here are read back in initViews.
     */
    public static final void start(Activity activity, String canteenId, String name){
        // The name becomes the title text, and canteenId selects which menu loadCanteenProducts
        // requests.
        Intent intenter = new Intent(activity, MzUserCanteenProductActivity.class);
        intenter.putExtra("canteen_id", canteenId);
        intenter.putExtra("name", name);
        activity.startActivity(intenter);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mzusercanteenproduct);
        // Binding must happen after setContentView and before initViews, because initViews uses
        // the @BindView fields at once.
        ButterKnife.bind(this);
        initViews();
    }

    @Override
    protected void onPause() {
        BackgroundSwitchNotifier.getInstance().onActivityPaused(this);
        super.onPause();
    }

    @Override
    protected void onResume() {
        BackgroundSwitchNotifier.getInstance().onActivityResumed();
        super.onResume();
    }

    /**
     * Reads the intent extras, wires the search box, builds all four adapters, and only then
     * starts loading, because onResult2 calls setData on adapters that must already exist.
     */
    void initViews(){
        canteenId = getIntent().getStringExtra("canteen_id");
        String name = getIntent().getStringExtra("name");
        StatusBarHelper.getInstance().configStatusBar(this, android.R.color.transparent, false, true);
        tvTitle.setText("" + name);
        tvLeft.setVisibility(View.VISIBLE);

        etSearch.setOnEditorActionListener(this);

        // The first focus while the search list is hidden shows the list and builds allFoods from
        // every food in every category.
        etSearch.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(hasFocus){
                    // Rebuilding only when the list is hidden keeps a filtered result while the
                    // user stays in search; onBackPressed hides the list again, so the next focus
                    // picks up current menu counts.
                    if(rvSearchList.getVisibility() == View.GONE){
                        rvSearchList.setVisibility(View.VISIBLE);
                        allFoods = new ArrayList<>();
                        // Keying by id drops foods listed under more than one category. For
                        // example, categories A{1,2} and B{2,3} give three foods. HashMap order
                        // means results need not follow menu order.
                        HashMap<String, FoodType.Food> hashMap = new HashMap<>();
                        // Before the product response arrives the data is null, so allFoods stays
                        // empty and search finds nothing.
                        if(foodListAdapter.data != null){
                            Iterator<FoodType> iterator1 = foodListAdapter.data.iterator();
                            while (iterator1.hasNext()){
                                FoodType foodType = iterator1.next();
                                ArrayList<FoodType.Food> foods = foodType.getList();
                                Iterator<FoodType.Food> iterator= foods.iterator();
                                while (iterator.hasNext()){
                                    FoodType.Food food = iterator.next();
                                    hashMap.put(food.getId(), food);
                                }
                            }
                        }

                        Set<String> keyIet = hashMap.keySet();
                        Iterator<String> iterator = keyIet.iterator();
                        while (iterator.hasNext()){
                            String key = iterator.next();
                            FoodType.Food food = hashMap.get(key);
                            allFoods.add(food);
                        }
                        searchAdapter.setData(allFoods);
                    }
                }
            }
        });

        // Cart rows show name, count and a line total of price × count via NumberUtils.multiply.
        // For example, price 12.5 with num "3" shows 37.5 after the currency symbol.
        lvCar.setAdapter(carAdapter = new CommonAdapter<FoodType.Food>(R.layout.item_zhangzhe_food_car) {
            @Override
            protected void convert(CommonViewHolder holder, final FoodType.Food value, final int position) {
                ImageView ivJian = holder.findViewById(R.id.ivJian);
                ImageView ivJia = holder.findViewById(R.id.ivJia);
                final TextView tvPrice = holder.findViewById(R.id.tvPrice);
                TextView tvName = holder.findViewById(R.id.tvName);
                final EditText etNum = holder.findViewById(R.id.etNum);

                tvName.setText("" + value.getName());

                // A missing num shows as 0 here, while refreshTotal counts a missing num as 1.
                int currNum = 0;

                String currNumTmp = value.getNum();
                if(!TextUtils.isEmpty(currNumTmp)){
                    currNum = Integer.parseInt(currNumTmp);
                }

                etNum.setText(String.valueOf(currNum));
                double price = value.getPrice();
                double totalPrice = NumberUtils.multiply(price, currNum * 1.0);
                tvPrice.setText(getString(R.string.str_yuan_symbol) + totalPrice);

                // The row position is kept in the tag so the click handlers can look up the
                // matching carAdapter.data entry when clicked.
                ivJian.setTag(position);

                ivJian.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String currNumStr = etNum.getText().toString();
                        if(!TextUtils.isEmpty(currNumStr)){
                            int currNum = Integer.parseInt(currNumStr);
                            // The count stops at zero; one click on a count of 1 gives 0, which
                            // removes the line below.
                            if(currNum >= 1){
                                currNum--;
                            }


                            FoodType.Food food = carAdapter.data.get((Integer) v.getTag());
                            String foodId = food.getId();
                            // At zero the line is removed from the cart list; otherwise its num
                            // string is updated in place.
                            if (currNum <= 0) {
                                carAdapter.data.remove(carAdapter.data.get((Integer) v.getTag()));
                            } else {
                                carAdapter.data.get((Integer) v.getTag()).setNum(String.valueOf(currNum));
                            }

                            etNum.setText(String.valueOf(currNum));

                            double price = value.getPrice();
                            double totalPrice = NumberUtils.multiply(price, currNum * 1.0);
                            tvPrice.setText(getString(R.string.str_yuan_symbol) + totalPrice);

                            // When the last line goes, toggleCartPanel flips the panel's
                            // visibility, closing it if it is open.
                            if(carAdapter.data.size() <= 0){
                                toggleCartPanel();
                            }

                            // updateFoodNum recomputes totals, copies the new count into every
                            // menu food with this id, and refreshes the cart list.
                            updateFoodNum(foodId, String.valueOf(currNum));
                        }

                    }
                });

                ivJia.setTag(position);
                // The plus button has no upper limit; it increments the shown count, stores it on
                // the cart entry and resyncs the menu.
                ivJia.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        FoodType.Food fd = carAdapter.data.get((Integer) v.getTag());

                        String currNumStr = etNum.getText().toString();
                        if(!TextUtils.isEmpty(currNumStr)){
                            int currNum = Integer.parseInt(currNumStr);
                            currNum++;

                            FoodType.Food food = carAdapter.data.get((Integer) v.getTag());
                            String foodId = food.getId();

                            carAdapter.data.get((Integer) v.getTag()).setNum(String.valueOf(currNum));
                            etNum.setText(String.valueOf(currNum));

                            // The line total uses the cart entry's price, so it matches what
                            // refreshTotal adds up.
                            double price = fd.getPrice();
                            double totalPrice = NumberUtils.multiply(price, currNum * 1.0);
                            tvPrice.setText(getString(R.string.str_yuan_symbol) + totalPrice);

                            updateFoodNum(foodId, String.valueOf(currNum));
                        }
                    }
                });

            }
        });


        // 分类列表
        rvSort.setAdapter(categoryAdapter = new CommonAdapter<FoodType>(R.layout.item_zhangzhe_food_class) {
            @Override
            protected void convert(CommonViewHolder holder, FoodType value, int position) {
                TextView tvName = holder.findViewById(R.id.tvName);

                // A checked category gets the highlight colour on a white background; the others
                // get the default colour on a transparent background.
                if (value.isCheck()) {
                    tvName.setTextColor(getResources().getColor(R.color.type_title_click));
                    tvName.setBackgroundResource(R.color.white);
                } else {
                    tvName.setTextColor(getResources().getColor(R.color.color_171717));
                    tvName.setBackgroundResource(android.R.color.transparent);
                }

                tvName.setText(value.getName());
            }
        });
        // A tap moves the single check mark to the tapped category and scrolls the food list to
        // the row with the same index. This only works because both adapters were filled from one
        // list in onResult2.
        categoryAdapter.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {

                for (FoodType foodType : categoryAdapter.data) {
                    foodType.setCheck(false);
                }
                categoryAdapter.data.get(position).setCheck(true);

                categoryAdapter.refresh();

                rvList.smoothScrollToPosition(position);


                // Raised after the smooth scroll starts, so scroll-state changes from this scroll
                // are ignored until it reaches SCROLL_STATE_IDLE.
                ignoreScrollSync = true;


            }
        });

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        rvList.setLayoutManager(layoutManager);
        rvList.setHasFixedSize(true);
        rvList.setNestedScrollingEnabled(false);
        // When the user scrolls the food list, the index of its last visible row selects the
        // category. For example, if rows 0 to 2 are visible, category 2 is highlighted and rvSort
        // scrolls to it.
        rvList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                // Every state change during a tap-driven scroll is skipped; only the idle state
                // clears the flag, so the next user scroll syncs again.
                if (ignoreScrollSync) {
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        ignoreScrollSync = false;
                    }
                } else {
                    // findLastVisibleItemPosition returns -1 (NO_POSITION) when nothing is laid
                    // out, which the position check below guards against.
                    int position = layoutManager.findLastVisibleItemPosition();


                    for (FoodType foodType : categoryAdapter.data) {
                        foodType.setCheck(false);
                    }

                    if (position >= 0) {
                        // The size check keeps a row index beyond the category list from throwing;
                        // rvSort is still asked to scroll.
                        if (categoryAdapter.data.size() > position) {
                            categoryAdapter.data.get(position).setCheck(true);
                            categoryAdapter.refresh();
                        }
                        rvSort.smoothScrollToPosition(position);
                    }


                    LogUtil.logInfo("onScrollStateChanged", position);
                }
            }
        });

        // Each bind creates a fresh layout manager and inner adapter for the category, so
        // notifyItemChanged on a category row redraws all of its foods from their current num
        // values.
        rvList.setAdapter(foodListAdapter = new CommonAdapter<FoodType>(R.layout.item_zhangzhe_food_list) {
            @Override
            protected void convert(CommonViewHolder holder, FoodType value, int position) {
                TextView tvType = holder.findViewById(R.id.tvType);
                RecyclerView rvFoodList = holder.findViewById(R.id.rvFoodList);


                tvType.setText("" + value.getName());

                rvFoodList.setLayoutManager(new LinearLayoutManager(MzUserCanteenProductActivity.this));
                rvFoodList.setHasFixedSize(true);
                rvFoodList.setNestedScrollingEnabled(false);

                CommonAdapter<FoodType.Food> adapter = new CommonAdapter<FoodType.Food>(R.layout.item_zhangzhe_food) {
                    @Override
                    protected void convert(CommonViewHolder holder, final FoodType.Food value, int position) {
                        ImageView iv = holder.findViewById(R.id.iv);
                        TextView tvName = holder.findViewById(R.id.tvName);
                        TextView tvDes = holder.findViewById(R.id.tvDes);
                        TextView tvXS = holder.findViewById(R.id.tvXS);
                        final TextView tvPrice = holder.findViewById(R.id.tvPrice);
                        final ImageView ivJian = holder.findViewById(R.id.ivJian);
                        final EditText etNum = holder.findViewById(R.id.etNum);
                        ImageView ivJia = holder.findViewById(R.id.ivJia);

                        // Before the response sets imageRootPath, this is just the pic path
                        // itself.
                        String picUrl = imageRootPath + value.getPic();

                        ImageLoader.getInstance().loadImage(MzUserCanteenProductActivity.this, picUrl, R.drawable.shape_default_bg_gray, iv);

                        String explain = value.getExplain();
                        if (!TextUtils.isEmpty(explain)) {
                            tvDes.setVisibility(View.VISIBLE);
                            tvDes.setText("说明：" + explain);
                        } else {
                            tvDes.setVisibility(View.INVISIBLE);
                        }
                        tvXS.setText("销量：" + value.getSales());

                        tvName.setText("" + value.getName());

                        int currNum = 0;
                        String currNumTmp = value.getNum();
                        if (!TextUtils.isEmpty(currNumTmp)) {
                            currNum = Integer.parseInt(currNumTmp);
                        }


                        // At zero only the plus button shows; the minus button and count field
                        // appear once the food has a quantity.
                        if (currNum <= 0) {
                            etNum.setVisibility(View.INVISIBLE);
                            ivJian.setVisibility(View.INVISIBLE);
                        } else {
                            etNum.setVisibility(View.VISIBLE);
                            ivJian.setVisibility(View.VISIBLE);
                        }

                        etNum.setText(String.valueOf(currNum));

                        tvPrice.setText(getString(R.string.str_yuan_symbol) + value.getPrice());

                        ivJian.setTag(position);

                        ivJian.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                String currNumStr = etNum.getText().toString();
                                if (!TextUtils.isEmpty(currNumStr)) {
                                    int currNum = Integer.parseInt(currNumStr);
                                    // The decrement stops at zero, so repeated minus clicks cannot
                                    // make a count negative.
                                    if (currNum >= 1) {
                                        currNum--;
                                    }

                                    if (currNum <= 0) {
                                        etNum.setVisibility(View.INVISIBLE);
                                        ivJian.setVisibility(View.INVISIBLE);
                                    } else {
                                        etNum.setVisibility(View.VISIBLE);
                                        ivJian.setVisibility(View.VISIBLE);
                                    }

                                    etNum.setText(String.valueOf(currNum));
                                    // The new count must be stored on the Food before updateCart,
                                    // which reads food.getNum() to decide whether to add, update
                                    // or remove the cart line.
                                    value.setNum(String.valueOf(currNum));

                                    updateCart(value);
                                }

                            }
                        });

                        ivJia.setTag(position);
                        ivJia.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                String currNumStr = etNum.getText().toString();
                                if (!TextUtils.isEmpty(currNumStr)) {
                                    int currNum = Integer.parseInt(currNumStr);
                                    currNum++;

                                    // Any increment from zero or more gives a positive count, so
                                    // this branch makes the minus button and count visible.
                                    if (currNum <= 0) {
                                        etNum.setVisibility(View.INVISIBLE);
                                        ivJian.setVisibility(View.INVISIBLE);
                                    } else {
                                        etNum.setVisibility(View.VISIBLE);
                                        ivJian.setVisibility(View.VISIBLE);
                                    }

                                    etNum.setText(String.valueOf(currNum));
                                    value.setNum(String.valueOf(currNum));

                                    updateCart(value);
                                }
                            }
                        });

                    }
                };

                rvFoodList.setAdapter(adapter);


                ArrayList<FoodType.Food> list = value.getList();

                adapter.setData(list);

            }
        });

        rvSearchList.setLayoutManager(new LinearLayoutManager(MzUserCanteenProductActivity.this));
        rvSearchList.setHasFixedSize(true);
        rvSearchList.setNestedScrollingEnabled(false);
        // Uses the same row layout as the menu foods, but each change also goes through
        // updateFoodNum and into allFoods, so the menu and later searches show the new count.
        searchAdapter = new CommonAdapter<FoodType.Food>(R.layout.item_zhangzhe_food) {
            @Override
            protected void convert(CommonViewHolder holder, final FoodType.Food value, int position) {
                ImageView iv = holder.findViewById(R.id.iv);
                TextView tvName = holder.findViewById(R.id.tvName);
                TextView tvDes = holder.findViewById(R.id.tvDes);
                TextView tvXS = holder.findViewById(R.id.tvXS);
                final TextView tvPrice = holder.findViewById(R.id.tvPrice);
                final ImageView ivJian = holder.findViewById(R.id.ivJian);
                final EditText etNum = holder.findViewById(R.id.etNum);
                ImageView ivJia = holder.findViewById(R.id.ivJia);

                String picUrl = imageRootPath + value.getPic();

                ImageLoader.getInstance().loadImage(MzUserCanteenProductActivity.this, picUrl, R.drawable.shape_default_bg_gray, iv);

                String explain = value.getExplain();
                if (!TextUtils.isEmpty(explain)) {
                    tvDes.setVisibility(View.VISIBLE);
                    tvDes.setText("说明：" + explain);
                } else {
                    tvDes.setVisibility(View.INVISIBLE);
                }
                tvXS.setText("销量：" + value.getSales());

                tvName.setText("" + value.getName());

                int currNum = 0;
                String currNumTmp = value.getNum();
                if (!TextUtils.isEmpty(currNumTmp)) {
                    currNum = Integer.parseInt(currNumTmp);
                }


                if (currNum <= 0) {
                    etNum.setVisibility(View.INVISIBLE);
                    ivJian.setVisibility(View.INVISIBLE);
                } else {
                    etNum.setVisibility(View.VISIBLE);
                    ivJian.setVisibility(View.VISIBLE);
                }

                etNum.setText(String.valueOf(currNum));

                tvPrice.setText(getString(R.string.str_yuan_symbol) + value.getPrice());

                ivJian.setTag(position);

                ivJian.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String currNumStr = etNum.getText().toString();
                        if (!TextUtils.isEmpty(currNumStr)) {

                            // The id is read from the current search data by tag position before
                            // any change; it drives the menu and allFoods sync below.
                            String homeId = searchAdapter.data.get((Integer) v.getTag()).getId();

                            int currNum = Integer.parseInt(currNumStr);
                            if (currNum >= 1) {
                                currNum--;
                            }

                            if (currNum <= 0) {
                                etNum.setVisibility(View.INVISIBLE);
                                ivJian.setVisibility(View.INVISIBLE);
                            } else {
                                etNum.setVisibility(View.VISIBLE);
                                ivJian.setVisibility(View.VISIBLE);
                            }

                            etNum.setText(String.valueOf(currNum));
                            value.setNum(String.valueOf(currNum));

                            // updateCart adds, updates or removes the cart line, and then
                            // updateFoodNum copies the count into the menu and refreshes the cart
                            // list.
                            updateCart(value);

                            updateFoodNum(homeId, String.valueOf(currNum));
                            // Keeps the unfiltered allFoods copy in step, so clearing or changing
                            // the query shows current counts.
                            for (FoodType.Food food2 : allFoods) {
                                if (homeId.equals(food2.getId())) {
                                    food2.setNum(String.valueOf(currNum));
                                }
                            }
                        }

                    }
                });

                ivJia.setTag(position);
                ivJia.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        String currNumStr = etNum.getText().toString();
                        if (!TextUtils.isEmpty(currNumStr)) {
                            String homeId = searchAdapter.data.get((Integer) v.getTag()).getId();
                            int currNum = Integer.parseInt(currNumStr);
                            currNum++;

                            if (currNum <= 0) {
                                etNum.setVisibility(View.INVISIBLE);
                                ivJian.setVisibility(View.INVISIBLE);
                            } else {
                                etNum.setVisibility(View.VISIBLE);
                                ivJian.setVisibility(View.VISIBLE);
                            }

                            etNum.setText(String.valueOf(currNum));
                            value.setNum(String.valueOf(currNum));

                            updateCart(value);

                            updateFoodNum(homeId, String.valueOf(currNum));

                            for (FoodType.Food food2 : allFoods) {
                                if (homeId.equals(food2.getId())) {
                                    food2.setNum(String.valueOf(currNum));
                                }
                            }
                        }
                    }
                });

            }
        };

        rvSearchList.setAdapter(searchAdapter);


        // The progress shown here is hidden at the end of onResult2, whatever the outcome.
        showProgress(this);
        loadCanteenProducts();
    }


    /**
     * Sends the stored user token and the canteen id; the LinkedHashMap keeps the parameters in
     * insertion order for SignUtils.sign, and the response comes back to onResult2 because this
     * activity is passed as the callback.
     */
    private void loadCanteenProducts() {
        ActionDispatcher actionDispatcher = new CanteenServiceImpl();
        LinkedHashMap<String, String> hashMap = new LinkedHashMap<>();
        hashMap.put("token", PreferenceHelper.getString2(AppConfig.userTokenKey));
        hashMap.put("canteen_id", canteenId);
        actionDispatcher.loadCanteenProducts(this, SignUtils.sign(hashMap, MzUserCanteenProductActivity.this), this);
    }


    /**
     * params carries the success flag, the action id and a result map, in that order. Only action
     * 2 with a non-empty map is read; hideProgress runs at the end in every case that reaches it.
     */
    @Override
    public void onResult2(Object... params) {
        boolean isSuccess = (boolean) params[0];
        int actionId = (int) params[1];
        if (isSuccess) {
            Map<String, Object> result = (Map<String, Object>) params[2];
            if (actionId == 2 && result != null && result.size() != 0) {

                final MzUserCanteenProduct mzUserCanteenProduct = (MzUserCanteenProduct) result.get("mzUserCanteenProduct");


                if (mzUserCanteenProduct != null) {
                    imageRootPath = mzUserCanteenProduct.getImageRootPath();

                    MzUserCanteenProduct.Canteen canteen = mzUserCanteenProduct.getCanteen();
                    if (canteen != null) {
                        // The canteen object is kept on tvMore so that the More and address clicks
                        // can use it later without another request.
                        tvMore.setTag(canteen);
                        String pingfen = canteen.getComment_level();
                        String yuexiao = "月售：" + canteen.getNum();
                        String address = "地址：" + canteen.getAddress();

                        tvPF.setText(pingfen + "分");
                        tvXS.setText(yuexiao);
                        tvAddress.setText(address);

                        final String phone = canteen.getFirst_phone();
                        // The phone number is kept on tvTel and dialled from onViewClicked after
                        // the CALL_PHONE permission request.
                        tvTel.setTag(phone);

                        String logoImagePath = canteen.getPic();

                        ImageLoader.getInstance().loadImage(getApplicationContext(), logoImagePath, R.drawable.shape_default_bg_gray, ivHead);

                        String distribution_money = canteen.getDistribution_money();
                        // A missing delivery fee is shown as 0 in the fee label.
                        if (TextUtils.isEmpty(distribution_money)) {
                            distribution_money = "0";
                        }


                        String ling = "另需配送费 ¥" + distribution_money;
                        tvPSFree.setText(ling);
                    }

                    ArrayList<FoodType> list = mzUserCanteenProduct.getCanteen_product();
                    if (list != null && list.size() > 0) {
                        // The first category starts checked so the highlight matches the food
                        // list's initial top position.
                        list.get(0).setCheck(true);


                        categoryAdapter.setData(list);

                        // Both adapters get the same list, so category index i and food-list row i
                        // refer to the same category, which the scroll sync relies on.
                        foodListAdapter.setData(list);
                    }

                    String subsidy = mzUserCanteenProduct.getSubsidy();
                    // The subsidy is kept on tvPrice2's tag, and refreshTotal subtracts it from
                    // the cart total; before this runs, totals use a subsidy of 0.
                    tvPrice2.setTag(subsidy);


                }
            }
        }

        hideProgress();
    }

    /**
     * Recomputes totals from the cart first, then sets numSize on every menu food whose id
     * matches, in every category, and redraws each affected category row before refreshing the
     * cart list.
     */
    private void updateFoodNum(String foodId, String numSize) {
        refreshTotal((ArrayList<FoodType.Food>) carAdapter.data);
        for (int i = 0; i < foodListAdapter.data.size(); i++) {
            ArrayList<FoodType.Food> foodArrayList = foodListAdapter.data.get(i).getList();
            for (int j = 0; j < foodArrayList.size(); j++) {
                FoodType.Food food = foodArrayList.get(j);
                String id = food.getId();
                if (foodId.equals(id)) {
                    foodListAdapter.data.get(i).getList().get(j).setNum(numSize);
                    foodListAdapter.notifyItemChanged(i);
                }
            }
        }
        carAdapter.refresh();
        carAdapter.notifyChanged();
    }

    /**
     * Finds the cart line with the same id and copies its count. A food not yet in the cart is
     * added only with a non-zero count; a food already there is removed when its count is empty or
     * "0". For example, num "1" on an empty cart adds it, and a later "0" removes it.
     */
    private void updateCart(FoodType.Food food) {

        FoodType.Food foodTmp = null;
        boolean isContainer = false;
        for (FoodType.Food tmp : carAdapter.data) {
            if (tmp.getId().equals(food.getId())) {
                foodTmp = tmp;
                isContainer = true;
                tmp.setNum(food.getNum());
                break;
            }
        }
        if (!isContainer) {
            if (!TextUtils.isEmpty(food.getNum()) && !"0".equals(food.getNum())) {
                carAdapter.data.add(food);
            }
        } else {
            if (TextUtils.isEmpty(food.getNum()) || "0".equals(food.getNum())) {
                carAdapter.data.remove(foodTmp);
            }
        }

        // Totals are recomputed after the add or remove, so the footer reflects the new cart
        // contents.
        refreshTotal((ArrayList<FoodType.Food>) carAdapter.data);

        carAdapter.notifyDataSetChanged();


        // Copies the count into every menu food with the same id, so a food listed under two
        // categories shows the same number in both.
        for (int i = 0; i < foodListAdapter.data.size(); i++) {
            ArrayList<FoodType.Food> foodArrayList = foodListAdapter.data.get(i).getList();
            for (int j = 0; j < foodArrayList.size(); j++) {
                FoodType.Food food2 = foodArrayList.get(j);
                String id = food2.getId();
                if (food.getId().equals(id)) {
                    foodListAdapter.data.get(i).getList().get(j).setNum(food.getNum());
                    foodListAdapter.notifyItemChanged(i);
                }
            }
        }

    }

    /**
     * Sums price × count over the cart, lists the names, and enables submit only when there is at
     * least one line. For example, 10.0×2 plus 5.5×1 gives 25.5; with subsidy "3" the payable
     * amount is 22.5 and 25.5 is shown struck through.
     */
    private void refreshTotal(ArrayList<FoodType.Food> data) {
        double price = 0;
        StringBuffer sb = new StringBuffer();
        int foodSize = 0;
        for (FoodType.Food food : data) {
            double foodPrice = food.getPrice();
            // An empty num counts as one item here.
            int foodNum = TextUtils.isEmpty(food.getNum()) ? 1 : Integer.parseInt(food.getNum());

            double totalFoodPrice = NumberUtils.multiply(foodPrice, foodNum * 1.0);
            price = NumberUtils.add(totalFoodPrice, price);

            foodSize++;

            sb.append(food.getName());
            sb.append(",");
        }

        String foodName = sb.toString();

        // The trailing comma is trimmed only when there are items; with an empty cart the submit
        // button is disabled and greyed out.
        if (foodSize > 0) {
            tvSubmit.setEnabled(true);
            tvSubmit.setTextColor(getResources().getColor(R.color.color_171717));

            if (!TextUtils.isEmpty(foodName) && foodName.contains(",")) {
                foodName = foodName.substring(0, foodName.length() - 1);
            }
        } else {
            tvSubmit.setEnabled(false);
            tvSubmit.setTextColor(getResources().getColor(R.color.color_999999));
        }
        String foodDes = "已选" + foodSize + "件商品：" + foodName;
        tvBuyNum.setText(foodDes);

        String huodongPrice = "0";
        // With no tag the subsidy defaults to "0", and an empty tag string gives 0; any other
        // value must parse as a double.
        if (tvPrice2.getTag() != null) {
            huodongPrice = (String) tvPrice2.getTag();
        }
        double huodongPriceD = 0;
        if (!TextUtils.isEmpty(huodongPrice)) {
            huodongPriceD = Double.parseDouble(huodongPrice);
        }
        // 扣除补贴后的应付金额
        double payPrice = 0;
        // If the subsidy exceeds the total, the payable amount stays 0 instead of going negative.
        if (price >= huodongPriceD) {
            payPrice = price - huodongPriceD;
        }
        tvPrice2.setText(getString(R.string.str_yuan_symbol) + SignUtils.formatAmount(price));
        // tvPrice2 shows the full price struck through, and tvPrice shows the amount due.
        tvPrice2.setPaintFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        tvPrice.setText(getString(R.string.str_yuan_symbol) + SignUtils.formatAmount(payPrice));
    }

    /**
     * Back closes layers in order: first the cart panel, then the search list (clearing the
     * query), and only then the screen.
     */
    @Override
    public void onBackPressed() {
        if (rlayCarList.getVisibility() == View.VISIBLE) {
            toggleCartPanel();
        } else if (rvSearchList.getVisibility() == View.VISIBLE) {
            etSearch.setText("");
            rvSearchList.setVisibility(View.GONE);
        } else {
            finish();
        }
    }


    /**
     * One handler serves all the listed ids, including tvCard, which opens the cart.
     */
    @OnClick({R.id.tvLeft, R.id.tvSubmit, R.id.tvCard, R.id.viewBg, R.id.tvMore, R.id.tvTel, R.id.tvAddress})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tvLeft:
                onBackPressed();
                break;
            case R.id.viewBg:
                if (rlayCarList.getVisibility() == View.VISIBLE) {
                    toggleCartPanel();
                }
                break;
            case R.id.tvSubmit:
                // With no stored token the user is sent to login with type 1; otherwise a dialog
                // asks them to confirm the number of cart lines.
                if (TextUtils.isEmpty(PreferenceHelper.getString2(AppConfig.userTokenKey))) {
                    LoginAllActivity.launchWithType(this, 1);
                } else {

                    String size = "您一共添加了"+carAdapter.getCount()+"件商品，请确认无误！";
                    new AlertDialog.Builder(this)
                            .setTitle("温馨提示")
                            .setMessage(size)
                            .setPositiveButton("确认", new DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(DialogInterface dialog, int which) {

                                    // Builds two parallel "@"-joined strings in cart order, so
                                    // position k in each pairs an id with its count. For example,
                                    // ids 7 and 9 with counts 2 and 1 give "7@9" and "2@1" once
                                    // the trailing "@" is trimmed.
                                    StringBuffer stringBuffer1 = new StringBuffer();
                                    StringBuffer stringBuffer2 = new StringBuffer();

                                    for (FoodType.Food food : carAdapter.data) {
                                        String id = food.getId();
                                        String name = food.getNum();

                                        stringBuffer1.append(id);
                                        stringBuffer1.append("@");
                                        stringBuffer2.append(name);
                                        stringBuffer2.append("@");
                                    }

                                    String idSize = stringBuffer1.toString();
                                    if (!TextUtils.isEmpty(idSize) && idSize.contains("@")) {
                                        idSize = idSize.substring(0, idSize.length() - 1);
                                    }

                                    String nameSize = stringBuffer2.toString();
                                    if (!TextUtils.isEmpty(nameSize) && nameSize.contains("@")) {
                                        nameSize = nameSize.substring(0, nameSize.length() - 1);
                                    }

                                    MzUserCanteenOrderPreActivity.start(MzUserCanteenProductActivity.this, canteenId, idSize, nameSize);

                                }
                            })
                            .setNegativeButton("取消", null)
                            .show();
                }
                break;
            case R.id.tvTel:
                if (tvTel.getTag() != null) {
                    final String phone = tvTel.getTag().toString();
                    // The call is placed only from the onStart callback of the CALL_PHONE
                    // permission request.
                    requestPermissionsWithCallback(MzUserCanteenProductActivity.this, new LifecycleCallback() {
                        @Override
                        public void onStart() {
                            CommonUtils.callPhone(MzUserCanteenProductActivity.this, phone);
                        }

                        @Override
                        public void onStop() {

                        }
                    }, new String[]{Manifest.permission.CALL_PHONE});
                }

                break;
            case R.id.tvMore:

                if (tvMore.getTag() != null) {
                    MzUserCanteenProduct.Canteen sm = (MzUserCanteenProduct.Canteen) tvMore.getTag();
                    CanteenInfoPopup canteenInfoPopup = new CanteenInfoPopup(MzUserCanteenProductActivity.this, sm, true);
                    canteenInfoPopup.showPopup();
                }
                break;
            case R.id.tvAddress:
                // The address click reads the canteen from tvMore's tag and opens the map screen
                // only when both longitude and latitude are non-empty.
                if (tvMore.getTag() != null) {
                    MzUserCanteenProduct.Canteen sm = (MzUserCanteenProduct.Canteen) tvMore.getTag();
                    String lon = sm.getLongitude();
                    String lat = sm.getLatitude();
                    if (!TextUtils.isEmpty(lon) && !TextUtils.isEmpty(lat)) {
                        AdrsLocationInfoActivity.start(this, lon, lat, sm.getName(), sm.getAddress(), sm.getService_phone());
                    }
                }
                break;
            case R.id.tvCard:
                // An empty or null cart leaves the panel closed; only a cart with lines toggles
                // it.
                if (carAdapter.data == null || carAdapter.data.size()==0) {
                } else {
                    toggleCartPanel();
                }
                break;
        }
    }

    /**
     * The current state is judged only by whether rlayCarList is GONE; opening fades the dim
     * background in, and closing hides both views before the fade-out.
     */
    private void toggleCartPanel() {
        if (rlayCarList.getVisibility() == View.GONE) {
            AnimUtils.fadeIn(viewBg);
            viewBg.setVisibility(View.VISIBLE);
            rlayCarList.setVisibility(View.VISIBLE);
        } else {
            rlayCarList.setVisibility(View.GONE);
            viewBg.setVisibility(View.GONE);
            AnimUtils.fadeOut(viewBg);
        }
    }

    /**
     * Handles only the keyboard's search action. An empty query restores the whole allFoods list;
     * otherwise names are matched with a case-sensitive String.contains. Returning false lets the
     * default editor handling continue.
     */
    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            hideSoftInput(etSearch);

            String searchValue = etSearch.getText().toString().trim();
            if(TextUtils.isEmpty(searchValue)){
                searchValue = "";
            }

            ArrayList<FoodType.Food> foods = new ArrayList<>();

            if("".equals(searchValue)){
                foods = allFoods;
            }else{
                Iterator<FoodType.Food> iterator = allFoods.iterator();
                while (iterator.hasNext()) {
                    FoodType.Food food = iterator.next();
                    String foodName = food.getName();
                    if (foodName.contains(searchValue)) {
                        foods.add(food);
                    }
                }
            }


            // The result list is assigned directly and the adapter is notified, so the search list
            // shows the new matches.
            searchAdapter.data = foods;
            searchAdapter.notifyDataSetChanged();

            LogUtil.logInfo("onEditorAction", "value=" + searchValue);

        }
        return false;
    }

    /**
     * For request code 2 with result code 22, empties the cart, recomputes totals (0 with submit
     * disabled), and sets every menu food's count to "0" so the list shows no selections.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        if (requestCode == 2 && resultCode == 22) {
            carAdapter.data.clear();
            carAdapter.notifyDataSetChanged();

            refreshTotal((ArrayList<FoodType.Food>) carAdapter.data);

            Iterator<FoodType> iterator1 = foodListAdapter.data.iterator();
            while (iterator1.hasNext()) {
                FoodType foodType = iterator1.next();
                ArrayList<FoodType.Food> foods = foodType.getList();
                Iterator<FoodType.Food> iterator = foods.iterator();
                while (iterator.hasNext()) {
                    FoodType.Food food = iterator.next();
                    food.setNum("0");
                }
            }

            foodListAdapter.notifyDataSetChanged();
        }

        super.onActivityResult(requestCode, resultCode, data);
    }


}
