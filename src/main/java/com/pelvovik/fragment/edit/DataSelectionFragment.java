/*
 * Shows a scrolling grid of items of one kind, such as subtitles, filters, effects, stickers,
 * transitions, animations, templates, book styles, cloud materials, categories or covers, chosen
 * by the type string in a CategoryConfig passed through the fragment arguments. onAttach reads the
 * config, onCreateView inflates the layout and calls init, and setupAdapter builds the one adapter
 * matching the type and asks SortModel to load its data. SortModel's callback refills dataList and
 * posts a message to handler, which converts the list to that adapter's element type, fills the
 * adapter and reports the raw list to the listener. The public query and selection methods
 * dispatch to whichever adapter field is non-null, and item clicks are forwarded through
 * OnSelectionListener together with the config's sortApi.
 */
package com.pelvovik.fragment.edit;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.pelvovik.R;
import com.pelvovik.adapter.AnimDataAdapter;
import com.pelvovik.adapter.BooksStyleAdapter;
import com.pelvovik.adapter.CategoryAdapter;
import com.pelvovik.adapter.CoverTemplateAdapter;
import com.pelvovik.adapter.EffectsDataAdapter;
import com.pelvovik.adapter.FilterLookupAdapter;
import com.pelvovik.adapter.MaterialLibraryAdapter;
import com.pelvovik.adapter.StickerDataAdapter;
import com.pelvovik.adapter.SubtitleAdapter;
import com.pelvovik.adapter.SubtitleTemplateAdapter;
import com.pelvovik.adapter.TransitionAdapter;
import com.pelvovik.api.SdkEntry;
import com.pelvovik.model.AnimInfo;
import com.pelvovik.model.CategoryConfig;
import com.pelvovik.model.EffectFilterInfo;
import com.pelvovik.model.ICategoryApi;
import com.pelvovik.model.ISortApi;
import com.pelvovik.model.ImageBean;
import com.pelvovik.model.MaterialLibrary;
import com.pelvovik.model.StyleInfo;
import com.pelvovik.model.TransitionInfo;
import com.pelvovik.model.WebFilterInfo;
import com.pelvovik.model.WordTemplateInfo;
import com.pelvovik.mvp.model.SortModel;
import com.pelvovik.utils.SysAlertDialog;
import com.alvaza.VirtualVideo;
import com.alvaza.VirtualVideoView;

import java.util.ArrayList;
import java.util.List;

public class DataSelectionFragment extends BaseFragment {
    private RecyclerView recyclerView;
    /**
     * Loader created in setupAdapter with the config's URLs and type; its callback drives dataList
     * and handler, and onDestroy recycles it.
     */
    private SortModel sortModel;
    /**
     * Read from the arguments in onAttach; when it is null, init returns early, no adapter exists,
     * and selectById returns false.
     */
    private CategoryConfig config;
    private OnSelectionListener listener;
    /**
     * setupAdapter assigns only the field matching config.type, so every if-else chain below acts
     * on that one adapter whatever order it tests the fields in.
     */
    private SubtitleAdapter subtitleAdapter;
    private FilterLookupAdapter filterAdapter;
    private EffectsDataAdapter effectsAdapter;
    private StickerDataAdapter stickerAdapter;
    private TransitionAdapter transitionAdapter;
    private AnimDataAdapter animAdapter;
    private SubtitleTemplateAdapter subtitleTemplateAdapter;
    /**
     * subtitleAnimAdapter, animAdapter and animateAdapter share the AnimDataAdapter class, but
     * each is created only by its own type string.
     */
    private AnimDataAdapter subtitleAnimAdapter;
    private BooksStyleAdapter booksAdapter;
    private MaterialLibraryAdapter materialAdapter;
    private CategoryAdapter categoryAdapter;
    private CoverTemplateAdapter coverAdapter;
    private AnimDataAdapter animateAdapter;
    /**
     * Untyped list shared by the SortModel callback, handler, getNum and scrollToPositionLast; it
     * is cleared on every load and is the same object handed to listener.onData.
     */
    private final ArrayList dataList=new ArrayList();
    /**
     * Held only to be returned from the effects adapter's callback, which reads these fields on
     * each call, so setPlayers may run after the adapter is built.
     */
    private VirtualVideoView player;
    private VirtualVideo thumbVirtualVideo;
    /**
     * Message code used both to post and to drop pending data updates, so only one kind of message
     * exists in handler's queue.
     */
    private final int dataMessage=20;
    /**
     * Created with only a callback, this Handler binds to the looper of the thread that constructs
     * the fragment, so adapter updates run there rather than on whichever thread SortModel calls
     * back on.
     */
    private final Handler handler=new Handler(message -> {
        if(message.what==dataMessage){

            // Each branch casts every element to its adapter's model type; an element of another
            // type throws ClassCastException here, e.g. a type of "stickers" expects only
            // StyleInfo items.
            if(subtitleAdapter!=null){
                ArrayList<StyleInfo> infos=new ArrayList<>();
                for(int index=0;index<dataList.size();index++){
                    infos.add((StyleInfo)dataList.get(index));
                }
                // The trailing -1 is passed by every branch except the category one, where it
                // becomes 0 when a "none" row is placed first.
                subtitleAdapter.addAll(infos,-1);
            }else if(coverAdapter!=null){
                coverAdapter.addStyles(dataList,-1);
            }else if(filterAdapter!=null){
                ArrayList<WebFilterInfo> infos=new ArrayList<>();
                for(int index=0;index<dataList.size();index++){
                    infos.add((WebFilterInfo)dataList.get(index));
                }
                filterAdapter.addAll(true,infos,-1);
            }else if(effectsAdapter!=null){
                ArrayList<EffectFilterInfo> infos=new ArrayList<>();
                for(int index=0;index<dataList.size();index++){
                    infos.add((EffectFilterInfo)dataList.get(index));
                }
                effectsAdapter.addAll(infos,-1);
            }else if(stickerAdapter!=null){
                ArrayList<StyleInfo> infos=new ArrayList<>();
                for(int index=0;index<dataList.size();index++){
                    infos.add((StyleInfo)dataList.get(index));
                }
                stickerAdapter.addStyles(infos,-1);
            }else if(transitionAdapter!=null){
                ArrayList<TransitionInfo> infos=new ArrayList<>();
                for(int index=0;index<dataList.size();index++){
                    infos.add((TransitionInfo)dataList.get(index));
                }
                transitionAdapter.setData(infos,-1);
            }else if(animAdapter!=null){
                ArrayList<AnimInfo> infos=new ArrayList<>();
                // A "none" entry is prepended, so adapter positions run one ahead of dataList:
                // with 3 loaded animations the adapter holds 4 rows and dataList item 0 sits at
                // position 1.
                infos.add(new AnimInfo(getString(R.string.anim_none),null,Integer.toString(R.drawable.none_gray)));
                for(int index=0;index<dataList.size();index++){
                    infos.add((AnimInfo) dataList.get(index));
                }
                animAdapter.addStyles(infos);
            }else if(subtitleTemplateAdapter!=null){
                ArrayList<WordTemplateInfo> infos=new ArrayList<>();
                for(int index=0;index<dataList.size();index++){
                    infos.add((WordTemplateInfo)dataList.get(index));
                }
                subtitleTemplateAdapter.addAll(infos,-1);
            }else if(subtitleAnimAdapter!=null){
                ArrayList<AnimInfo> infos=new ArrayList<>();
                infos.add(new AnimInfo(getString(R.string.anim_none),null,Integer.toString(R.drawable.none_gray)));
                for(int index=0;index<dataList.size();index++){
                    infos.add((AnimInfo) dataList.get(index));
                }
                subtitleAnimAdapter.addStyles(infos);
            }else if(animateAdapter!=null){
                ArrayList<AnimInfo> infos=new ArrayList<>();
                infos.add(new AnimInfo(getString(R.string.anim_none),null,Integer.toString(R.drawable.none_gray)));
                for(int index=0;index<dataList.size();index++){
                    infos.add((AnimInfo) dataList.get(index));
                }
                animateAdapter.addStyles(infos);
            }else if(booksAdapter!=null){
                ArrayList<ImageBean> infos=new ArrayList<>();
                for(int index=0;index<dataList.size();index++){
                    infos.add((ImageBean) dataList.get(index));
                }
                booksAdapter.addAll(infos,-1);
            }else if(materialAdapter!=null){
                ArrayList<MaterialLibrary> infos = new ArrayList<>();
                for(int index=0;index<dataList.size();index++){
                    infos.add((MaterialLibrary) dataList.get(index));
                }
                materialAdapter.addAll(infos);
            }else if(categoryAdapter!=null){
                ArrayList<ICategoryApi> infos=new ArrayList<>();
                // With isNone set, a synthetic entry with id "-1" goes first, and 0 instead of -1
                // is passed to addAll; dataList itself does not contain it.
                if(config.isNone){
                    ICategoryApi api=new ICategoryApi("","",getString(R.string.vemultitrack_none));
                    api.setId("-1");
                    infos.add(api);
                }
                for(int index=0;index<dataList.size();index++){
                    infos.add((ICategoryApi)dataList.get(index));
                }
                categoryAdapter.addAll(infos,config.isNone?0:-1);
            }
            // Reports config.currentIndex and the raw dataList, not the converted list, so any
            // prepended "none" row is absent from what the listener receives.
            if(listener!=null){
                listener.onData(config.currentIndex,dataList);
            }
        }
        // Returning false lets the message fall through to Handler.handleMessage, which a plain
        // Handler leaves empty.
        return false;
    });

    /*****   子标题[Subtitle]   ****/
    private void onSubtitleItemClick(ISortApi sortApi,int position,Object info){
        // Forwards the adapter position, the clicked item and the sortApi captured in
        // setupAdapter; most of the click handlers below do the same.
        if(listener!=null){
            listener.onItemSelected(position,info,sortApi);
        }
    }

    /******    滤镜  [Filter]  *****/
    private void onFilterItemClick(ISortApi sortApi,int position,Object info){
        if(listener!=null){
            listener.onItemSelected(position,info,sortApi);
        }
    }

    /****     素材库 [Material Library]    ******/
    private void onMaterialItemClick(ISortApi sortApi,int position,Object info){
        if(listener!=null){
            listener.onItemSelected(position,info,sortApi);
        }
    }

    /****    分类[Category]    *****/
    private void onCategoryItemClick(ISortApi sortApi,int position,Object info){
        if(listener!=null){
            listener.onItemSelected(position,info,sortApi);
        }
    }

    /****   贴纸[Sticker]   *****/
    private void onStickerItemClick(ISortApi sortApi,int position,Object info){
        if(listener!=null){
            listener.onItemSelected(position, info,sortApi);
        }
    }

    /****    封面[cover]   *******/
    private void onCoverItemClick(ISortApi sortApi,int position,Object info){
        if(listener!=null){
            listener.onItemSelected(position,info,sortApi);
        }
    }

    /***   贴纸动画 [Sticker animation]   ******/
    private void onAnimItemClick(ISortApi sortApi,int position,Object info){
        if(listener!=null){
            listener.onItemSelected(position,info,sortApi);
        }
    }

    /*****    转场效果[Transition effect]     ********/
    private void onTransitionItemClick(ISortApi sortApi,int position,Object info){
        // A position of -1 from the transition adapter is dropped and never reaches the listener.
        if(position!=-1){
            if(listener!=null){
                listener.onItemSelected(position,info,sortApi);
            }
        }
    }

    /*****   字幕模板    [Subtitle template]    *****/
    private void onTextTemplateItemClick(ISortApi sortApi,int position,Object info){
        // As with transitions, a -1 position from the subtitle template adapter is not forwarded.
        if(position!=-1){
            if(listener!=null){
                listener.onItemSelected(position,info,sortApi);
            }
        }
    }

    /******   字幕动画  [Subtitle animation]    ******/
    private void onSubtitleAnimItemClick(ISortApi sortApi,int position,Object info){
        if(listener!=null){
            listener.onItemSelected(position,info,sortApi);
        }
    }


    /******    动画[animate]   *******/
    private void onAnimateItemClick(ISortApi sortApi,int position,Object info){
        if(listener!=null){
            listener.onItemSelected(position,info,sortApi);
        }
    }

    /******    书本样式[Books style]   *****/
    private void onBooksItemClick(ISortApi sortApi,int position,Object info){
        if(listener!=null){
            listener.onItemSelected(position,info,sortApi);
        }
    }



    private void init(){
        // Without a config nothing is set up: recyclerView stays null, which scrollToPosition
        // guards against, and the dispatch methods find no adapter.
        if(config==null){
            return;
        }
        // $ is a lookup from BaseFragment; rootView must already be inflated, which onCreateView
        // does before calling init.
        recyclerView=(RecyclerView) $(R.id.rv_data);
        // In a horizontal grid spanCount is the number of rows, in a vertical one the number of
        // columns; newHorizontalInstance passes 1 for a single-row strip.
        if(config.isHorizontal){
            recyclerView.setLayoutManager(new GridLayoutManager(getContext(),config.spanCount, RecyclerView.HORIZONTAL,false));
        }else{
            recyclerView.setLayoutManager(new GridLayoutManager(getContext(),config.spanCount, RecyclerView.VERTICAL,false));
        }

        setupAdapter();
    }

    private void setupAdapter(){
        // This one sortApi object is captured by every click lambda and callback below, so all
        // selections report the category the fragment was built with.
        ISortApi api=config.sortApi;
        String type=config.type;
        sortModel=new SortModel(getContext(),config.typeUrl,config.dataUrl,type, new SortModel.DataCallBack() {
            @Override
            public void onData(List list, String msg) {
                // The dialog is dismissed and dataList replaced rather than appended to; a null or
                // empty result leaves dataList empty but still posts the message, so the listener
                // gets an empty list.
                SysAlertDialog.cancelLoadingDialog();
                dataList.clear();
                if(list!=null&&list.size()>0) {
                    dataList.addAll(list);
                }
                // Dropping a still-pending message before sending means two quick callbacks cause
                // a single adapter fill from the latest dataList.
                handler.removeMessages(dataMessage);
                handler.sendEmptyMessage(dataMessage);
            }

            // A failed load posts nothing, so dataList, the adapter and the listener are left as
            // they were.
            @Override
            public void onFailed(String msg) {}
        });

        // Type strings are compared exactly; any value not listed falls through to the category
        // branch at the end.
        if("sub_title".equals(type)){
            subtitleAdapter=new SubtitleAdapter(context,true, Glide.with(this));
            subtitleAdapter.setOnItemClickListener((position, info) ->onSubtitleItemClick(api,position,info));
            recyclerView.setAdapter(subtitleAdapter);
            sortModel.getSubtitle(api.getId());
        }else if("filter2".equals(type)){
            // Returning here leaves every adapter field null, so a later data message updates
            // nothing and only the listener is told.
            if(getContext()==null){
                return;
            }
            filterAdapter=new FilterLookupAdapter(getContext(), Glide.with(this));
            filterAdapter.setEnableRepeatClick(true);
            filterAdapter.setNewFilter(true);
            String col=api.getBgColor();
            // The color is applied only when non-empty and the UI is not in pad mode; it must be
            // hex digits without a leading '#', e.g. "FF0000" becomes "#FF0000", and an unparsable
            // value makes Color.parseColor throw IllegalArgumentException.
            if(!TextUtils.isEmpty(col)&&!SdkEntry.getSdkService().getUIConfig().isPad()){
                filterAdapter.setTvBackColor(Color.parseColor("#"+col));
            }
            filterAdapter.setOnItemClickListener((position, info) ->onFilterItemClick(api,position,info));
            recyclerView.setAdapter(filterAdapter);
            sortModel.getFilterData(api.getType(),api.getId(),api.getName());
        }else if("specialeffects".equals(type)){
            if(getContext()==null){
                return;
            }
            effectsAdapter=new EffectsDataAdapter(getContext(),Glide.with(this));
            // The effects adapter reports selections through this callback with a String item
            // instead of a click listener, and pulls the player objects from the fragment on
            // demand.
            effectsAdapter.setCallBack(new EffectsDataAdapter.OnCallBack() {
                @Override
                public void onItemSelected(int position,String info) {
                    if(listener!=null){
                        listener.onItemSelected(position,info,api);
                    }
                }

                @Override
                public VirtualVideoView getPlayer() {
                    return player;
                }

                @Override
                public VirtualVideo getThumbVirtualVideo() {
                    return thumbVirtualVideo;
                }
            });
            recyclerView.setAdapter(effectsAdapter);
            sortModel.getEffectsData(api.getId(),api.getName());
        }else if("stickers".equals(type)){
            stickerAdapter=new StickerDataAdapter(context,true,Glide.with(this));
            stickerAdapter.setOnItemClickListener((position, info) ->onStickerItemClick(api,position,info));
            recyclerView.setAdapter(stickerAdapter);
            sortModel.getStickerData(api.getId());
        }else if("templatecover".equals(type)){
            coverAdapter=new CoverTemplateAdapter(context,Glide.with(this));
            coverAdapter.setOnItemClickListener((position, info) ->onCoverItemClick(api,position,info));
            recyclerView.setAdapter(coverAdapter);
            sortModel.getCoverTemplate(api.getId());
        }else if("ani_sticker".equals(type)){
            animAdapter=new AnimDataAdapter(context,Glide.with(this));
            animAdapter.setOnItemClickListener((position, info) ->onAnimItemClick(api,position,info));
            recyclerView.setAdapter(animAdapter);
            sortModel.getStickerAnim(api.getId(),api.getName());
        }else if("transition".equals(type)){
            transitionAdapter=new TransitionAdapter(getContext(),Glide.with(this));
            transitionAdapter.setOnItemClickListener((position, info) ->onTransitionItemClick(api,position,info));
            recyclerView.setAdapter(transitionAdapter);
            // Unlike the other loaders, the transition request is handed the context along with
            // the category id.
            sortModel.getTransition(getContext(),api.getId());
        }else if("text_template".equals(type)){
            subtitleTemplateAdapter=new SubtitleTemplateAdapter(getContext(),Glide.with(this));
            subtitleTemplateAdapter.setOnItemClickListener((position, info) ->onTextTemplateItemClick(api,position,info));
            recyclerView.setAdapter(subtitleTemplateAdapter);
            sortModel.getSubtitleTemplate(api.getId());
        }else if("ani_subtitle".equals(type)){
            subtitleAnimAdapter=new AnimDataAdapter(context,Glide.with(this));
            subtitleAnimAdapter.setOnItemClickListener((position, info) ->onSubtitleAnimItemClick(api,position,info));
            recyclerView.setAdapter(subtitleAnimAdapter);
            sortModel.getWordAnim(api.getId(),api.getName());
        }else if("animate".equals(type)){
            animateAdapter=new AnimDataAdapter(context,Glide.with(this));
            animateAdapter.setOnItemClickListener((position, info) ->onAnimateItemClick(api,position,info));
            recyclerView.setAdapter(animateAdapter);
            // The category's type string must be a decimal integer such as "2"; anything else
            // throws NumberFormatException while the view is being created.
            sortModel.getNewAnim(api.getId(),Integer.parseInt(api.getType()));
        }else if("books_style".equals(type)){
            booksAdapter=new BooksStyleAdapter(getContext(),Glide.with(this));
            booksAdapter.setOnItemClickListener((position, info) ->onBooksItemClick(api,position,info));
            recyclerView.setAdapter(booksAdapter);
            sortModel.getBooksStyle(api.getId());
        }else if("cloud_video".equals(type)){
            materialAdapter = new MaterialLibraryAdapter(getContext(), Glide.with(this));
            materialAdapter.setOnItemClickListener((position, info) ->onMaterialItemClick(api,position,info));
            recyclerView.setAdapter(materialAdapter);
            sortModel.getMaterial(api.getId(),api.getName());
        }else{
            // The fallback adapter receives the whole config, and the loader gets the full sortApi
            // instead of only its id.
            categoryAdapter = new CategoryAdapter(getContext(),config, Glide.with(this));
            categoryAdapter.setEnableRepeatClick(true);
            categoryAdapter.setOnItemClickListener((position, info) ->onCategoryItemClick(api,position,info));
            recyclerView.setAdapter(categoryAdapter);
            sortModel.getCategory(api);
        }
    }

    /**
     * Fragments are recreated by the framework through a public no-argument constructor, which is
     * why configuration travels in the arguments Bundle.
     */
    public DataSelectionFragment() {}

    /**
     * Storing the config as a Parcelable argument lets it survive recreation; onAttach reads it
     * back under the same "config" key.
     */
    public static DataSelectionFragment newInstance(CategoryConfig config) {
        DataSelectionFragment fragment = new DataSelectionFragment();
        Bundle args = new Bundle();
        args.putParcelable("config", config);
        fragment.setArguments(args);
        return fragment;
    }

    public static DataSelectionFragment newHorizontalInstance(String type, String dataUrl, ISortApi sortApi, int index){
        return createInstance(type,dataUrl,sortApi,index,true,1);
    }

    /**
     * Only these six config fields are set here; every other CategoryConfig field keeps whatever
     * value a new CategoryConfig starts with.
     */
    public static DataSelectionFragment createInstance(String type, String dataUrl, ISortApi sortApi, int index,boolean horizontal,int spanCount){
        CategoryConfig config=new CategoryConfig();
        config.type=type;
        config.dataUrl=dataUrl;
        config.sortApi=sortApi;
        config.currentIndex=index;
        config.isHorizontal=horizontal;
        config.spanCount=spanCount;
        return newInstance(config);
    }

    public Object getCurrent(int index){
        // Scrolls before the adapter check, then marks the row checked and returns its item; for
        // the animation types the index counts the prepended "none" row.
        scrollToPosition(index);
        if(subtitleAdapter!=null){
            subtitleAdapter.setChecked(index);
            return subtitleAdapter.getItem(index);
        }else if(filterAdapter!=null){
            filterAdapter.setChecked(index);
            return filterAdapter.getItem(index);
        }else if(effectsAdapter!=null){
            effectsAdapter.setChecked(index);
            return effectsAdapter.getItem(index);
        }else if(stickerAdapter!=null){
            stickerAdapter.setChecked(index);
            return stickerAdapter.getItem(index);
        }else if(transitionAdapter!=null){
            transitionAdapter.setChecked(index);
            return transitionAdapter.getItem(index);
        }else if(animAdapter!=null){
            animAdapter.setChecked(index);
            return animAdapter.getItem(index);
        }else if(subtitleTemplateAdapter!=null){
            subtitleTemplateAdapter.setChecked(index);
            return subtitleTemplateAdapter.getItem(index);
        }else if(subtitleAnimAdapter!=null){
            subtitleAnimAdapter.setChecked(index);
            return subtitleAnimAdapter.getItem(index);
        }else if(animateAdapter!=null){
            animateAdapter.setChecked(index);
            return animateAdapter.getItem(index);
        }else if(booksAdapter!=null){
            booksAdapter.setChecked(index);
            // Book styles and categories return items through getImage and getCategory instead of
            // getItem.
            return booksAdapter.getImage(index);
        }else if(materialAdapter!=null){
            materialAdapter.setChecked(index);
            return materialAdapter.getItem(index);
        }else if(categoryAdapter!=null){
            categoryAdapter.setChecked(index);
            return categoryAdapter.getCategory(index);
        }else if(coverAdapter!=null){
            coverAdapter.setChecked(index);
            return coverAdapter.getItem(index);
        }
        // Reached only when no adapter was built, e.g. a null config or a null context in the
        // filter or effects branch.
        return null;
    }

    public int getNum(){
        // Counts loaded data, not adapter rows: animation adapters and a category adapter with
        // isNone each hold one row more.
        return dataList.size();
    }

    public int getPosition(String id){
        // Book-style, material and category adapters are not consulted, so for those types this
        // always returns -1.
        if(subtitleAdapter!=null){
            return subtitleAdapter.getPosition(id);
        }else if(filterAdapter!=null){
            return filterAdapter.getPosition(id);
        }else if(effectsAdapter!=null){
            return effectsAdapter.getPosition(id);
        }else if(stickerAdapter!=null){
            return stickerAdapter.getPosition(id);
        }else if(transitionAdapter!=null){
            return transitionAdapter.getPosition(id);
        }else if(animAdapter!=null){
            return animAdapter.getPosition(id);
        }else if(subtitleTemplateAdapter!=null){
            return subtitleTemplateAdapter.getPosition(id);
        }else if(subtitleAnimAdapter!=null){
            return subtitleAnimAdapter.getPosition(id);
        }else if(animateAdapter!=null){
            return animateAdapter.getPosition(id);
        }else if(coverAdapter!=null){
            return coverAdapter.getPosition(id);
        }
        return -1;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        // Set before super.onAttach; the arguments are read here so config exists before
        // onCreateView calls init, since attach precedes view creation.
        removeWithoutContainer=false;
        super.onAttach(context);
        Bundle bundle=getArguments();
        if(bundle!=null){
            config=bundle.getParcelable("config");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // rootView must be set before init because init finds the RecyclerView through $.
        rootView = inflater.inflate(R.layout.fragment_edit_data_selection, container, false);
        init();
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pending data messages are removed first so handler cannot fill an adapter after it has
        // been closed below.
        handler.removeCallbacksAndMessages(null);
        if(transitionAdapter!=null){
            transitionAdapter.closeDown();
        }
        if(stickerAdapter!=null){
            stickerAdapter.closeDown();
        }
        if(animAdapter!=null){
            animAdapter.closeDown();
        }
        if(effectsAdapter!=null){
            effectsAdapter.closeDown();
        }
        if(subtitleTemplateAdapter!=null){
            subtitleTemplateAdapter.closeDown();
        }
        if(subtitleAnimAdapter!=null){
            subtitleAnimAdapter.closeDown();
        }
        if(animateAdapter!=null){
            animateAdapter.closeDown();
        }
        if(booksAdapter!=null){
            booksAdapter.closeDown();
        }
        if(materialAdapter!=null){
            materialAdapter.closeDown();
        }
        if(categoryAdapter!=null){
            categoryAdapter.closeDown();
        }
        if(subtitleAdapter!=null){
            subtitleAdapter.closeDown();
        }
        if(filterAdapter!=null){
            filterAdapter.closeDown();
        }
        if(coverAdapter!=null){
            coverAdapter.closeDown();
        }
        // The loader is recycled last, after every adapter that could still receive its data has
        // been closed.
        if(sortModel!=null){
            sortModel.recycle();
        }
    }

    public void onDown(int index) {
        if(subtitleAdapter!=null){
            subtitleAdapter.startDown(index);
        }else if(filterAdapter!=null){
            filterAdapter.startDown(index);
        }else if(stickerAdapter!=null){
            // Stickers start only when the row's view is currently laid out; for an off-screen
            // position findViewByPosition returns null and nothing happens.
            if(recyclerView.getLayoutManager()!=null) {
                View view = recyclerView.getLayoutManager().findViewByPosition(index);
                if (view != null) {
                    stickerAdapter.startDown(index);
                }
            }
        }else if(animAdapter!=null){
            animAdapter.startDown(index);
        }else if(transitionAdapter!=null){
            transitionAdapter.startDown(index);
        }else if(effectsAdapter!=null){
            effectsAdapter.startDown(index);
        }else if(subtitleTemplateAdapter!=null){
            subtitleTemplateAdapter.startDown(index);
        }else if(subtitleAnimAdapter!=null){
            subtitleAnimAdapter.startDown(index);
        }else if(animateAdapter!=null){
            animateAdapter.startDown(index);
        }else if(booksAdapter!=null){
            booksAdapter.startDown(index);
        }else if(materialAdapter!=null){
            materialAdapter.startDown(index);
        }else if(categoryAdapter!=null){
            categoryAdapter.startDown(index);
        }else if(coverAdapter!=null){
            coverAdapter.startDown(index);
        }


    }

    public boolean selectById(String id,int index){
        if(config==null){
            return false;
        }
        boolean isFind=false;
        ISortApi sortApi=config.sortApi;
        // The index is kept only when the id matches this fragment's sortApi; otherwise -1 is
        // passed to setChecked, e.g. with id "12" a call with ("12", 3) checks row 3 and ("7", 3)
        // checks -1.
        if(id==null||!id.equals(sortApi.getId())){
            index=-1;
        }
        if(subtitleAdapter!=null){
            subtitleAdapter.setChecked(index);
            // Scrolls to what the adapter reports as checked rather than to the raw index, so the
            // adapter decides how -1 is treated.
            scrollToPosition(subtitleAdapter.getChecked());
        }else if(filterAdapter!=null){
            filterAdapter.setChecked(index);
            scrollToPosition(filterAdapter.getChecked());
        }else if(effectsAdapter!=null){
            effectsAdapter.setChecked(index);
            scrollToPosition(effectsAdapter.getChecked());
        }else if(stickerAdapter!=null){
            stickerAdapter.setChecked(index);
            scrollToPosition(stickerAdapter.getChecked());
        }else if(transitionAdapter!=null){
            transitionAdapter.setChecked(index);
            scrollToPosition(transitionAdapter.getChecked());
        }else if(animAdapter!=null){
            animAdapter.setChecked(index);
            scrollToPosition(animAdapter.getChecked());
        }else if(subtitleTemplateAdapter!=null){
            subtitleTemplateAdapter.setChecked(index);
            scrollToPosition(subtitleTemplateAdapter.getChecked());
        }else if(subtitleAnimAdapter!=null){
            subtitleAnimAdapter.setChecked(index);
            scrollToPosition(subtitleAnimAdapter.getChecked());
        }else if(animateAdapter!=null){
            animateAdapter.setChecked(index);
            scrollToPosition(animateAdapter.getChecked());
        }else if(booksAdapter!=null){
            booksAdapter.setChecked(index);
            scrollToPosition(booksAdapter.getChecked());
        }else if(materialAdapter!=null){
            materialAdapter.setChecked(index);
            scrollToPosition(materialAdapter.getChecked());
        }else if(categoryAdapter!=null){
            categoryAdapter.setChecked(index);
            scrollToPosition(categoryAdapter.getChecked());
        }else if(coverAdapter!=null){
            coverAdapter.setChecked(index);
            scrollToPosition(coverAdapter.getChecked());
        }


        // The result depends only on the id match, not on whether any adapter was found or the
        // index was valid.
        if(id!=null&&id.equals(sortApi.getId())){
            isFind=true;
        }

        return isFind;
    }

    /**
     * Only stored; the effects adapter fetches both through its callback whenever it needs them.
     */
    public void setPlayers(VirtualVideoView player,VirtualVideo thumbVirtualVideo) {
        this.player=player;
        this.thumbVirtualVideo=thumbVirtualVideo;
    }

    /**
     * onItemSelected receives adapter positions, which include any prepended "none" row; onData
     * receives the config's currentIndex and the raw dataList.
     */
    public interface OnSelectionListener {
        void onItemSelected(int position,Object object,ISortApi api);
        void onData(int position,ArrayList list);
    }

    public void setListener(OnSelectionListener listener) {
        this.listener = listener;
    }

    public void scrollToPosition(int index){
        // recyclerView is null before onCreateView or when config was null, in which case the call
        // is skipped.
        if(recyclerView!=null){
            recyclerView.scrollToPosition(index);
        }
    }

    public void scrollToPositionLast(){
        // With an empty dataList this passes -1.
        scrollToPosition(dataList.size()-1);
    }

    public void setCheckItem(String id){
        // Looks the id up in the adapter and checks that position; for book-style, material and
        // category adapters nothing happens, since none is handled here.
        if(subtitleAdapter!=null){
            subtitleAdapter.setChecked(subtitleAdapter.getPosition(id));
            scrollToPosition(subtitleAdapter.getChecked());
        }else if(filterAdapter!=null){
            filterAdapter.setChecked(filterAdapter.getPosition(id));
            scrollToPosition(filterAdapter.getChecked());
        }else if(effectsAdapter!=null){
            effectsAdapter.setChecked(effectsAdapter.getPosition(id));
            scrollToPosition(effectsAdapter.getChecked());
        }else if(stickerAdapter!=null){
            stickerAdapter.setChecked(stickerAdapter.getPosition(id));
            scrollToPosition(stickerAdapter.getChecked());
        }else if(transitionAdapter!=null){
            transitionAdapter.setChecked(transitionAdapter.getPosition(id));
            scrollToPosition(transitionAdapter.getChecked());
        }else if(animAdapter!=null){
            animAdapter.setChecked(animAdapter.getPosition(id));
            scrollToPosition(animAdapter.getChecked());
        }else if(subtitleTemplateAdapter!=null){
            subtitleTemplateAdapter.setChecked(subtitleTemplateAdapter.getPosition(id));
            scrollToPosition(subtitleTemplateAdapter.getChecked());
        }else if(subtitleAnimAdapter!=null){
            subtitleAnimAdapter.setChecked(subtitleAnimAdapter.getPosition(id));
            scrollToPosition(subtitleAnimAdapter.getChecked());
        }else if(animateAdapter!=null){
            animateAdapter.setChecked(animateAdapter.getPosition(id));
            scrollToPosition(animateAdapter.getChecked());
        }else if(coverAdapter!=null){
            coverAdapter.setChecked(coverAdapter.getPosition(id));
            scrollToPosition(coverAdapter.getChecked());
        }
    }


}
