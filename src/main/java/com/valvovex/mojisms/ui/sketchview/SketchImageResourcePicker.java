/*
 * Fragment that lets the user pick an image resource or a colour and reports the choice to its
 * host activity through ResourcePickListener. After the layout is inflated and bound, setupViews
 * wires four RecyclerViews: a category row, a sub-category row, a two-row image grid and a two-row
 * colour grid. It then prepares data on an io thread and, on success, fills the rows from
 * DataRepository. A pick in the first row loads that category's sub-categories and then the first
 * sub-category's images. A pick in the second row either loads images or swaps the image grid for
 * the colour grid. The adapters share the fragment's resourceLoader and pickListener, and category
 * callbacks reach the other adapters through the fragment's fields.
 */
package com.valvovex.mojisms.ui.sketchview;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.larswerkman.holocolorpicker.ColorPicker;
import com.larswerkman.holocolorpicker.SaturationBar;
import com.larswerkman.holocolorpicker.ValueBar;
import com.valvovex.mojisms.R;
import com.valvovex.mojisms.datamodel.DataRepository;
import com.valvovex.mojisms.datamodel.data.CategoryInfo;
import com.valvovex.mojisms.datamodel.data.GifResource;
import com.valvovex.mojisms.ui.AsyncImageView;
import com.valvovex.mojisms.ui.ItemActionListener;
import com.valvovex.mojisms.ui.MojiFragment;
import com.valvovex.mojisms.ui.RecyclerItemHolder;
import com.valvovex.mojisms.util.DimenUtils;
import com.valvovex.mojisms.util.SchedulerProvider;
import com.valvovex.mojisms.util.ToastUtils;

import java.util.List;

public class SketchImageResourcePicker extends MojiFragment {
  /**
   * These fields are filled by ButterKnife.bind in onCreateView, so they are null until then and
   * setupViews must run after binding.
   */
  @BindView(R.id.vs)
  View mCloseBtn;
  @BindView(R.id.vr)
  RecyclerView mFirstCategoryRecyclerView;
  @BindView(R.id.vv)
  RecyclerView mSecondaryCategoryRecyclerView;
  @BindView(R.id.vu)
  RecyclerView mSceneColorRecyclerView;
  @BindView(R.id.vt)
  RecyclerView mImageResourceRecyclerView;

  // resources
  private Context context;
  /**
   * All of these, and pickListener, are assigned in setupViews. Callbacks created there read them
   * only later, after setupViews has returned.
   */
  private DataRepository dataRepository;
  private FirstCategoryAdapter firstCategoryAdapter;
  private SecondaryCategoryAdapter secondaryCategoryAdapter;
  private ImageAdapter imageAdapter;
  private GridLayoutManager imageLayoutManager;
  /**
   * Prepares data through initDataIfNeeded on an io thread and supplies the category names and
   * icon ids that both category adapters display.
   */
  private GifResourceHelper resourceLoader;

  // callback
  private ResourcePickListener pickListener;

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    timber.log.Timber.d("on attach");
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    timber.log.Timber.d("on create");
  }

  /**
   * Binding comes before setupViews because setupViews attaches adapters to the bound
   * RecyclerViews and builds layout managers and the resource helper from the context taken from
   * getActivity.
   */
  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    timber.log.Timber.d("sketch image resource picker on create view");
    View view = inflater.inflate(R.layout.ff, container, false);
    ButterKnife.bind(this, view);
    context = getActivity();
    setupViews();
    return view;
  }

  /**
   * Listener of the first category row: loads the picked category's sub-categories, then the
   * first one's images.
   */
  abstract class FirstCategoryListener implements ItemActionListener<Integer> {
    abstract void onSecondaryCategoriesLoaded(List<CategoryInfo> categories);

    abstract void onImagesLoaded(List<GifResource> images);
  }

  /**
   * Listener of the sub-category row: loads the picked sub-category's images.
   */
  abstract class SecondaryCategoryListener implements ItemActionListener<Integer> {
    abstract void onImagesLoaded(List<GifResource> images);
  }

  /**
   * Builds the three data adapters and the colour adapter, attaches each to its RecyclerView with
   * a layout manager, then starts background preparation. The host activity is cast to
   * ResourcePickListener here, so an activity that does not implement it throws ClassCastException
   * when the view is created.
   */
  public void setupViews() {
    timber.log.Timber.d("sketch image resource picker on create view");
    pickListener = (ResourcePickListener) getActivity();
    dataRepository = DataRepository.getInstance();
    resourceLoader = new GifResourceHelper(context);

    // create adapters
    firstCategoryAdapter = new FirstCategoryAdapter(context, new FirstCategoryListener() {
      // Only onItemLongClick leads to loading; onItemClick goes to handleCategoryLongClick, whose
      // body is empty. secondaryCategoryAdapter and imageAdapter are created later in setupViews,
      // but they are read only when a callback runs, by which point both are assigned.
      @Override
      public void onItemClick(Integer data, View itemView) {
        handleCategoryLongClick(data, itemView);
      }

      @Override
      public void onItemLongClick(Integer data, View itemView) {
        handleCategoryClick(data, itemView);
      }

      // Queries the sub-categories whose parent is the picked id. The result arrives in
      // onSecondaryCategoriesLoaded, which starts a second query for images.
      public void handleCategoryClick(Integer categoryId, View itemView) {
        timber.log.Timber.d("first category click:%s", categoryId);
        //noinspection unchecked
        dataRepository.getGifCategoriesByParent(categoryId)
            .compose(SchedulerProvider.applySchedulers(SketchImageResourcePicker.this))
            .subscribe(this::onSecondaryCategoriesLoaded);
      }

      // Expects a non-empty list, since it reads the first entry's id. Resets the second row's
      // highlight to position 0, hides the colour grid and shows the image grid, then loads that
      // first sub-category's images, so the grid matches the highlighted item.
      void onSecondaryCategoriesLoaded(List<CategoryInfo> categories) {
        secondaryCategoryAdapter.setCategories(categories);
        secondaryCategoryAdapter.setSelectedPosition(0);
        mSceneColorRecyclerView.setVisibility(View.GONE);
        mImageResourceRecyclerView.setVisibility(View.VISIBLE);
        int categoryId = categories.get(0).id;
        //noinspection unchecked
        dataRepository.getGifResourcesByCategory(categoryId)
            .compose(SchedulerProvider.applySchedulers(SketchImageResourcePicker.this))
            .subscribe(this::onImagesLoaded);
      }

      // setImages swaps the list reference and calls notifyDataSetChanged, so every visible cell
      // is rebound with the new images.
      void onImagesLoaded(List<GifResource> images) {
        imageAdapter.setImages(images);
      }

      public void handleCategoryLongClick(Integer data, View itemView) {
      }
    });
    mFirstCategoryRecyclerView.setAdapter(firstCategoryAdapter);
    mFirstCategoryRecyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));

    secondaryCategoryAdapter = new SecondaryCategoryAdapter(new SecondaryCategoryListener() {
      // As in the first row, only onItemLongClick does work; onItemClick calls an empty handler.
      @Override
      public void onItemClick(Integer data, View itemView) {
        handleSecondaryCategoryLongClick(data, itemView);
      }

      @Override
      public void onItemLongClick(Integer data, View itemView) {
        handleSecondaryCategoryClick(data, itemView);
      }

      // Category id 1208 hides the image grid and shows the colour grid without any query; every
      // other id shows the image grid and loads that category's images. The row highlight is moved
      // afterwards by the adapter's own handleClick.
      public void handleSecondaryCategoryClick(Integer data, View itemView) {
        if (data == 1208) {  // 场景
          mSceneColorRecyclerView.setVisibility(View.VISIBLE);
          mImageResourceRecyclerView.setVisibility(View.GONE);
        } else {
          mSceneColorRecyclerView.setVisibility(View.GONE);
          mImageResourceRecyclerView.setVisibility(View.VISIBLE);
          //noinspection unchecked
          dataRepository.getGifResourcesByCategory(data)
              .compose(SchedulerProvider.applySchedulers(SketchImageResourcePicker.this))
              .subscribe(this::onImagesLoaded);
        }
      }

      void onImagesLoaded(List<GifResource> images) {
        imageAdapter.setImages(images);
      }

      public void handleSecondaryCategoryLongClick(Integer integer, View itemView) {
      }
    });
    mSecondaryCategoryRecyclerView.setAdapter(secondaryCategoryAdapter);
    mSecondaryCategoryRecyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));

    imageAdapter = new ImageAdapter(new ItemActionListener<GifResource>() {
      // Only onItemLongClick forwards the image to pickListener, and only when one is set;
      // onItemClick's handler is empty.
      @Override
      public void onItemClick(GifResource data, View itemView) {
        handleImageLongClick(data, itemView);
      }

      @Override
      public void onItemLongClick(GifResource data, View itemView) {
        handleImageClick(data, itemView);
      }

      public void handleImageClick(GifResource data, View view) {
        timber.log.Timber.d("picked image path:%s", data);
        if (pickListener != null) {
          pickListener.onImagePicked(data);
        }
      }

      public void handleImageLongClick(GifResource item, View itemView) {
      }
    });
    mImageResourceRecyclerView.setAdapter(imageAdapter);
    // With HORIZONTAL orientation a span count of 2 means two rows scrolling sideways, so items
    // fill column by column: 0 and 1 in the first column, 2 and 3 in the next.
    imageLayoutManager = new GridLayoutManager(context, 2, GridLayoutManager.HORIZONTAL, false);
    mImageResourceRecyclerView.setLayoutManager(imageLayoutManager);
    mImageResourceRecyclerView.setAdapter(imageAdapter);
    mImageResourceRecyclerView.setLayoutManager(imageLayoutManager);

    // The colour grid uses the same two-row horizontal layout; its adapter holds a fixed palette
    // and needs no loading.
    SceneColorAdapter mColorAdapter = new SceneColorAdapter();
    mSceneColorRecyclerView.setAdapter(mColorAdapter);
    mSceneColorRecyclerView.setLayoutManager(new GridLayoutManager(context, 2, GridLayoutManager.HORIZONTAL, false));

    // Runs last, after every adapter exists, because a successful result calls subscribeAdapters,
    // which feeds all three data adapters.
    loadImageResources();
  }

  /**
   * Wired by ButterKnife to the view with id vs and forwards straight to the host through
   * pickListener.
   */
  @OnClick(R.id.vs)
  public void onCloseBtnClick(View view) {
    timber.log.Timber.d("on close btn click");
    pickListener.onCloseRequested();
  }

  /**
   * Sets the initial state: level-1 categories into the first row, the children of category 12
   * into the second row and the images of category 1201 into the grid. Nothing orders the three
   * queries; each result goes straight to its adapter's setter. Both category adapters start with
   * selectedPosition 0, so the first entry of each row shows as selected.
   */
  private void subscribeAdapters() {

    //noinspection unchecked
    dataRepository.getGifCategoriesByLevel(1)
        .compose(SchedulerProvider.applySchedulers(this))
        .subscribe(firstCategoryAdapter::setCategories);

    //noinspection unchecked
    dataRepository.getGifCategoriesByParent(12)
        .compose(SchedulerProvider.applySchedulers(this))
        .subscribe(secondaryCategoryAdapter::setCategories);

    //noinspection unchecked
    dataRepository.getGifResourcesByCategory(1201)
        .compose(SchedulerProvider.applySchedulers(this))
        .subscribe(imageAdapter::setImages);

  }

  // prepares the resources in the background, then loads the lists on the main thread
  private void loadImageResources() {
    // fromCallable runs prepareResources on the io scheduler and delivers its Boolean on the
    // Android main thread, where the adapters can be touched. An exception is logged and handled
    // like a false result, so the user sees the R.string.rs toast instead of a crash.
    rx.Observable.fromCallable(this::prepareResources)
        .subscribeOn(rx.schedulers.Schedulers.io())
        .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
        .subscribe(this::onResourcesPrepared, throwable -> {
          timber.log.Timber.d(throwable, "init image resource exception");
          onResourcesPrepared(false);
        });
  }

  /**
   * Runs on an io thread; the Boolean from initDataIfNeeded decides whether the lists are loaded.
   */
  Boolean prepareResources() throws Exception {
    return resourceLoader.initDataIfNeeded();
  }

  /**
   * true starts the three queries in subscribeAdapters; false leaves every list empty and shows a
   * toast.
   */
  void onResourcesPrepared(Boolean result) {
    if (result) {
      subscribeAdapters();
    } else {
      ToastUtils.show(R.string.rs);
    }
  }

  // 1st category adapter
  class FirstCategoryAdapter extends RecyclerView.Adapter {

    /**
     * The fragment's FirstCategoryListener; each row's callback forwards to its onItemLongClick.
     */
    private ItemActionListener<Integer> listener;
    private final Context context;
    /**
     * Index of the highlighted row; it starts at 0, so the first category is highlighted before
     * any pick.
     */
    private int selectedPosition;

    // data models
    private List<CategoryInfo> categories;

    public FirstCategoryAdapter(Context context, ItemActionListener<Integer> listener) {
      this.context = context;
      this.listener = listener;
    }

    /**
     * selectedPosition is left unchanged, so after a reload the same index stays highlighted.
     */
    public void setCategories(List<CategoryInfo> categories) {
      this.categories = categories;
      notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      return createFirstCategoryViewHolder(parent, viewType);
    }

    public FirstCategoryViewHolder createFirstCategoryViewHolder(ViewGroup parent, int viewType) {
      View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.go, parent, false);
      return new FirstCategoryViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
      bindFirstCategoryViewHolder((FirstCategoryViewHolder) viewHolder, position);
    }

    /**
     * Name and icon come from resourceLoader by category id, not from other CategoryInfo fields. A
     * new callback is set on each bind and captures this position; setCategories and
     * setSelectedPosition both call notifyDataSetChanged, so rows are rebound and recapture their
     * positions after either call.
     */
    public void bindFirstCategoryViewHolder(FirstCategoryViewHolder holder, final int position) {
      CategoryInfo category = categories.get(position);
      holder.mCategoryName.setText(resourceLoader.getCategoryName(category.id));
      holder.mCategoryImage.setImageResource(resourceLoader.getCategoryIconResId(category.id));
      holder.setData(category.id);
      holder.setCallback(new ItemActionListener<Integer>() {
        @Override
        public void onItemClick(Integer data, View itemView) {
          onCategoryLongClick(data, itemView);
        }

        @Override
        public void onItemLongClick(Integer data, View itemView) {
          handleClick(data, itemView);
        }

        // Notifies the fragment first, then moves the highlight to the captured position, which
        // rebinds every row.
        public void handleClick(Integer id, View itemView) {
          listener.onItemLongClick(id, itemView);
          setSelectedPosition(position);
        }

        public void onCategoryLongClick(Integer data, View itemView) {
        }
      });
      // Both branches set selection and alpha because a recycled holder keeps what its previous
      // row set: a holder last bound at selected position 0 and reused for position 3 must be
      // dimmed back to 0.5.
      if (position == selectedPosition) {
        holder.mCategoryImage.setSelected(true);
        holder.mCategoryName.setAlpha(1.0F);
      } else {
        holder.mCategoryImage.setSelected(false);
        holder.mCategoryName.setAlpha(0.5F);
      }
    }

    @Override
    public int getItemCount() {
      // Returns 0 until the first setCategories, so the adapter can be attached before any data
      // arrives.
      return categories == null ? 0 : categories.size();
    }

    public void setSelectedPosition(int position) {
      selectedPosition = position;
      notifyDataSetChanged();
    }
  }

  /**
   * Carries a category id as its data; the constructor binds its three views with ButterKnife.
   */
  class FirstCategoryViewHolder extends RecyclerItemHolder<Integer> {
    @BindView(R.id.yi)
    View mCategoryContainer;
    @BindView(R.id.yj)
    ImageView mCategoryImage;
    @BindView(R.id.r3)
    TextView mCategoryName;

    public FirstCategoryViewHolder(View itemView) {
      super(itemView);
      ButterKnife.bind(this, itemView);
    }
  }

  // secondary category adapter
  class SecondaryCategoryAdapter extends RecyclerView.Adapter {

    private ItemActionListener<Integer> listener;
    private List<CategoryInfo> categories;
    /**
     * Starts at 0 and is reset to 0 by the first-row flow whenever new sub-categories load.
     */
    private int selectedPosition;

    public SecondaryCategoryAdapter(ItemActionListener<Integer> listener) {
      this.listener = listener;
    }

    public void setCategories(List<CategoryInfo> categories) {
      this.categories = categories;
      notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      return createSecondaryCategoryViewHolder(parent, viewType);
    }

    public SecondaryCategoryViewHolder createSecondaryCategoryViewHolder(ViewGroup parent, int viewType) {
      View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.gr, parent, false);
      return new SecondaryCategoryViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
      bindSecondaryCategoryViewHolder((SecondaryCategoryViewHolder) viewHolder, position);
    }

    /**
     * Uses the same capture-and-rebind scheme as the first row, but shows only the name and marks
     * the highlight by alpha alone.
     */
    public void bindSecondaryCategoryViewHolder(SecondaryCategoryViewHolder holder, final int position) {
      CategoryInfo category = categories.get(position);
      holder.mCategoryName.setText(resourceLoader.getCategoryName(category.id));
      holder.setData(category.id);
      holder.setCallback(new ItemActionListener<Integer>() {
        @Override
        public void onItemClick(Integer data, View itemView) {
          onCategoryLongClick(data, itemView);
        }

        @Override
        public void onItemLongClick(Integer data, View itemView) {
          handleClick(data, itemView);
        }

        // The fragment listener runs first, so for id 1208 the grids swap before the row is
        // rebound with its new highlight.
        public void handleClick(Integer id, View itemView) {
          listener.onItemLongClick(id, itemView);
          setSelectedPosition(position);
        }

        public void onCategoryLongClick(Integer data, View itemView) {
        }
      });

      // Alpha is set in both branches because holders are recycled between positions.
      if (position == selectedPosition) {
        holder.mCategoryName.setAlpha(1.0F);
      } else {
        holder.mCategoryName.setAlpha(0.5F);
      }
    }

    @Override
    public int getItemCount() {
      return categories == null ? 0 : categories.size();
    }

    public void setSelectedPosition(int position) {
      selectedPosition = position;
      notifyDataSetChanged();
    }
  }

  /**
   * Carries a sub-category id; only the name view is bound, by ButterKnife in the constructor.
   */
  class SecondaryCategoryViewHolder extends RecyclerItemHolder<Integer> {
    @BindView(R.id.ym)
    TextView mCategoryName;

    public SecondaryCategoryViewHolder(View itemView) {
      super(itemView);
      ButterKnife.bind(this, itemView);
    }
  }

  // resource adapter
  class ImageAdapter extends RecyclerView.Adapter {
    private List<GifResource> images;
    /**
     * Taken from the parent in createImageViewHolder and read in bindImageViewHolder; a holder is
     * always created before it is bound, so the field is set before use.
     */
    private Context context;
    private ItemActionListener<GifResource> listener;

    public ImageAdapter(ItemActionListener<GifResource> listener) {
      this.listener = listener;
    }

    public void setImages(List<GifResource> images) {
      this.images = images;
      notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      return createImageViewHolder(parent, viewType);
    }

    public ImageViewHolder createImageViewHolder(ViewGroup parent, int viewType) {
      context = parent.getContext();
      View view = LayoutInflater.from(context).inflate(R.layout.gp, parent, false);
      return new ImageViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
      bindImageViewHolder((ImageViewHolder) viewHolder, position);
    }

    /**
     * Each holder gets the fragment's image listener unchanged. Scale and padding are set in both
     * branches so a recycled holder does not keep the previous image's settings. First category 12
     * fills the cell with CENTER_CROP and no padding; anything else is centred whole with
     * CENTER_INSIDE inside 10dp padding, e.g. 30px per side at density 3.
     */
    public void bindImageViewHolder(ImageViewHolder holder, final int position) {
      GifResource image = images.get(position);
      holder.setData(image);
      holder.setCallback(listener);
      int firstCategory = image.firstCategory;
      AsyncImageView imageView = holder.imageView;
      if (firstCategory == 12) {
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setPadding(0, 0, 0, 0);
      } else {
        imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        int padding = DimenUtils.dpToPx(context, 10);
        imageView.setPadding(padding, padding, padding, padding);
      }
      Resources resources = context.getResources();
      // The decode size comes from the l1 and l0 dimension resources, truncated to whole pixels,
      // and is the same for every cell.
      int width = (int) resources.getDimension(R.dimen.l1);
      int height = (int) resources.getDimension(R.dimen.l0);
      imageView.loadSized(image.filePath, width, height);
    }

    @Override
    public int getItemCount() {
      return images == null ? 0 : images.size();
    }

  }

  /**
   * Looks up its AsyncImageView with findViewById rather than ButterKnife; the cast requires view
   * yk in layout gp to be an AsyncImageView.
   */
  class ImageViewHolder extends RecyclerItemHolder<GifResource> {
    AsyncImageView imageView;

    public ImageViewHolder(View itemView) {
      super(itemView);
      imageView = (AsyncImageView) itemView.findViewById(R.id.yk);
    }
  }

  // scene color adapter; the first item opens a custom color picker
  class SceneColorAdapter extends RecyclerView.Adapter {
    /**
     * Taken from the parent in createSceneColorViewHolder and used later to inflate the picker
     * layout and build the AlertDialog.
     */
    private Context context;
    /**
     * Last colour reported by the picker's onColorChanged. It persists across dialogs and is what
     * onColorSelected sends, so a selection with no change event since the adapter was created
     * sends -1.
     */
    private int selectedColor = -1;
    /**
     * Palette for positions 1 onward; position n shows colors[n - 1].
     */
    int[] colors = new int[]{
        Color.parseColor("#07e5c3"),
        Color.parseColor("#f02c2c"),
        Color.parseColor("#1dc8ed"),
        Color.parseColor("#f88531"),
        Color.parseColor("#2796dc"),
        Color.parseColor("#ffe44c"),
        Color.parseColor("#623be0"),
        Color.parseColor("#9af647"),
        Color.parseColor("#e938ef"),
        Color.parseColor("#1ede4c"),
        Color.parseColor("#f64775"),
    };

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      return createSceneColorViewHolder(parent, viewType);
    }

    public SceneColorViewHolder createSceneColorViewHolder(ViewGroup parent, int viewType) {
      context = parent.getContext();
      View view = LayoutInflater.from(context).inflate(R.layout.gq, parent, false);
      return new SceneColorViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
      bindSceneColorViewHolder((SceneColorViewHolder) viewHolder, position);
    }

    /**
     * Position 0 is the custom-picker item with data 0. Positions 1 to 11 are fixed swatches:
     * position 3, for example, shows colors[2] tinted over drawable n9 and stores that colour as
     * its data.
     */
    public void bindSceneColorViewHolder(SceneColorViewHolder holder, int position) {
      if (position == 0) {
        holder.mImageView.setImageResource(R.drawable.a6x);
        holder.setData(0);
        holder.setCallback(new ItemActionListener<Integer>() {
          // Kept on the callback so the selection listener, created before the dialog exists, can
          // dismiss it. It is assigned before show, and a selection can only happen after that.
          private AlertDialog dialog;

          @Override
          public void onItemClick(Integer data, View itemView) {
            onColorPickerLongClick(data, itemView);
          }

          @Override
          public void onItemLongClick(Integer data, View itemView) {
            openColorPicker(data, itemView);
          }

          // Each call inflates a fresh picker view, links the saturation and value bars to the
          // picker, and shows it in an AlertDialog. The window has no dim and a transparent
          // background, so only the picker layout is drawn over the screen.
          public void openColorPicker(Integer data, View itemView) {
            View v = LayoutInflater.from(context).inflate(R.layout.g1, null);
            ColorPicker mPicker = (ColorPicker) v.findViewById(R.id.wq);
            SaturationBar mSatBar = (SaturationBar) v.findViewById(R.id.wr);
            ValueBar mValBar = (ValueBar) v.findViewById(R.id.ws);
            mPicker.addSaturationBar(mSatBar);
            mPicker.addValueBar(mValBar);
            mPicker.setShowOldCenterColor(false);
            mPicker.setOnColorChangedListener(new ColorPicker.OnColorChangedListener() {
              @Override
              public void onColorChanged(int color) {
                selectedColor = color;
              }
            });
            // A colour selection sends selectedColor rather than this callback's color argument.
            mPicker.setOnColorSelectedListener(new ColorPicker.OnColorSelectedListener() {
              @Override
              public void onColorSelected(int color) {
                pickListener.onColorPicked(selectedColor);
                dialog.dismiss();
              }
            });
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setView(v);
            dialog = builder.create();
            // getWindow is used after create and before show; a dim amount of 0 leaves the content
            // behind the dialog undimmed.
            dialog.getWindow().setDimAmount(0);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
              @Override
              public void onDismiss(DialogInterface dialog) {
              }
            });
            dialog.show();
          }

          public void onColorPickerLongClick(Integer data, View itemView) {
          }
        });

      } else {
        // Subtracting 1 maps positions 1..colors.length onto the array, since position 0 is
        // handled above.
        final int color = colors[position - 1];
        holder.mImageView.setImageResource(R.drawable.n9);
        holder.mImageView.setColorFilter(color);
        holder.setData(color);
        holder.setCallback(new ItemActionListener<Integer>() {
          @Override
          public void onItemClick(Integer data, View itemView) {
            onColorLongClick(data, itemView);
          }

          @Override
          public void onItemLongClick(Integer data, View itemView) {
            handleColorClick(data, itemView);
          }

          // Sends the colour captured at bind time; nothing is sent while pickListener is null.
          public void handleColorClick(Integer data, View view) {
            if (pickListener != null) {
              pickListener.onColorPicked(color);
            }
          }

          public void onColorLongClick(Integer data, View itemView) {
          }
        });
      }
    }

    @Override
    public int getItemCount() {
      // One extra item for the picker at position 0: 11 colours give 12 items.
      return colors.length + 1;
    }
  }

  /**
   * Carries a colour int, or 0 for the picker item; its single image view is bound by ButterKnife.
   */
  class SceneColorViewHolder extends RecyclerItemHolder<Integer> {
    @BindView(R.id.yl)
    ImageView mImageView;

    public SceneColorViewHolder(View itemView) {
      super(itemView);
      ButterKnife.bind(this, itemView);
    }
  }

  /**
   * Implemented by the host activity, which setupViews casts to this type. onImagePicked gets the
   * picked GifResource, onColorPicked an ARGB colour int from a swatch or the picker, and
   * onCloseRequested is called on a close-button tap.
   */
  public interface ResourcePickListener {
    void onImagePicked(GifResource path);

    void onColorPicked(int color);

    void onCloseRequested();
  }
}
