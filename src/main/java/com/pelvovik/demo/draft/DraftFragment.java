/*
 * Shows the draft list from SdkEntry in a RecyclerView and runs actions on each draft: open for
 * editing, preview, export, rename, delete, backup and batch delete. The drafts list is the shared
 * data source. Adapter positions and selected-item strings are indices into it, and index and
 * draft hold the item that a menu or dialog acts on. Results go to the host activity through the
 * DraftListener captured in onAttach. Editing comes back through onActivityResult, and exports
 * report progress through the inner ExportVideoListener, whose presence also marks an export in
 * progress.
 */
package com.pelvovik.demo.draft;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bumptech.glide.Glide;
import com.pelvovik.R;
import com.pelvovik.api.IShortVideoInfo;
import com.pelvovik.api.SdkEntry;
import com.pelvovik.base.BaseFragment;
import com.pelvovik.manager.layoutmanager.WrapContentLinearLayoutManager;
import com.pelvovik.ui.LoadingDialog;
import com.pelvovik.ui.SelectDialog;
import com.pelvovik.utils.SysAlertDialog;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.alvaza.BaseVirtual;
import com.alvaza.base.lib.utils.ThreadPoolUtils;
import com.alvaza.exception.InvalidArgumentException;
import com.alvaza.listener.ExportListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class DraftFragment extends BaseFragment  {

    /**
     * Cleared and refilled in place by initData, and the same list is handed to the adapter.
     */
    private final List<IShortVideoInfo> drafts = new ArrayList<>();//草稿数据源

    /**
     * Non-null only while an export runs. exportDraft refuses to start another, onBackPressed
     * cancels through it, and onExportEnd or a failed start sets it back to null.
     */
    private ExportVideoListener exportListener;
    private DraftAdapter adapter;
    /**
     * The draft the current action applies to. It is set by item clicks, the option menu,
     * selectDraftByUbid or init, and may be null, in which case editDraft does nothing.
     */
    private IShortVideoInfo draft =null;

    private SwipeRefreshLayout refreshLayout;
    private SelectDialog dialog;
    private DraftRenameDialog renameDialog;
    private LoadingDialog loadingDialog;
    /**
     * Position in drafts of the item last picked from the list or the option menu.
     */
    private int index;
    private DraftListener listener;
    private LinearLayout llNoneDraft;
    /**
     * True while the list is in multi-select mode; back press and batch delete turn it off.
     */
    private boolean editMode;
    /**
     * Draft id taken from the arguments in onAttach. -1 means init opens nothing; any larger value
     * is queried and opened for editing at once.
     */
    private int id=-1;


    /**
     * Stores the id under the "draft_id" key that onAttach reads back; pass -1 to only show the
     * list.
     */
    public static DraftFragment newInstance(int id){
        DraftFragment temp=new DraftFragment();
        Bundle bundle=new Bundle();
        bundle.putInt("draft_id",id);
        temp.setArguments(bundle);
        return  temp;
    }



    /**
     * Asks before deleting the single draft held in draft. Only the delete button acts; cancel or
     * a touch outside just closes the dialog.
     */
    private void  showDeleteDialog(){
        Dialog alertDialog = SysAlertDialog.createAlertDialog(getContext(), getString(R.string.dialog_tips)
                , getString(R.string.vemultitrack_draft_dialog_title_choice)
                , getString(R.string.vemultitrack_cancel)
                , R.color.confirm_exits,
                (dialog, which) -> {
                    dialog.dismiss();
                    SensorsDataAutoTrackHelper.trackDialog(dialog, which);

                }, getString(R.string.del)
                , R.color.cancel
                , (dialog, which) -> {
                    dialog.dismiss();
                    deleteDraft(draft);
                    SensorsDataAutoTrackHelper.trackDialog(dialog, which);

                }, false, null);
        alertDialog.setCanceledOnTouchOutside(true);
        alertDialog.show();

    }
    private void showRenameDialog(){

        // Re-read from index so the rename applies to the item picked in the menu.
        this.draft=drafts.get(index);

        DraftRenameDialog.Builder builder=new DraftRenameDialog.Builder(getContext());
        renameDialog=   builder.setName(draft.getName())
                .setListener(new DraftRenameDialog.OnClickRenameListener() {
                    @Override
                    public void cancel() {
                        renameDialog.dismiss();
                    }

                    @Override
                    public void changeName(String name) {
                        // The dialog stays open when updateNameDraft returns false, so the user
                        // can try another name; on success the list is redrawn.
                        if (SdkEntry.updateNameDraft(name, draft)) {
                            adapter.notifyDataSetChanged();
                            renameDialog.dismiss();

                        }
                    }
                }).create();
        renameDialog.show();
    }
    //删除草稿
    private void deleteDraft(IShortVideoInfo mInfo){


        boolean result= SdkEntry.deleteDraft(getContext(), mInfo);

        Toast.makeText(getContext(), getString(result ? R.string.vemultitrack_delete_success : R.string.vemultitrack_delete_failed), Toast.LENGTH_SHORT).show();
        // Reloads from storage instead of removing the one item, so the list matches storage
        // whether or not the delete succeeded.
        initData();
        listener.onRefresh();
    }



    //编辑草稿
    private void editDraft(){
       final IShortVideoInfo mInfo = draft;
       if(mInfo==null)return;
       // A draft flagged for upgrade is first upgraded on a background thread behind a loading
       // dialog. onEnd then calls editDraft again, which opens the editor on that pass if
       // isUpgrade then returns false.
       if(mInfo.isUpgrade()){
            showLoading(getString(R.string.loading));
           ThreadPoolUtils.execute(new ThreadPoolUtils.ThreadPoolRunnable(){

               @Override
               public void onBackground() {
                   draft.onUpgrade();
               }

               @Override
               public void onEnd() {
                   super.onEnd();
                   hideLoading();
                   editDraft();
               }
           });
           return;
       }
       try {
           // 500 is the same request code that onActivityResult checks for the editor's result. A
           // false return or an InvalidArgumentException is shown as a toast.
           if(!SdkEntry.onEditDraft(getContext(), mInfo,SdkEntry.getSdkService().getUIConfig().isDeluxe(),500)) {
               onToast("Error");
           }
       } catch (InvalidArgumentException e) {
           e.printStackTrace();
           onToast(e.getMessage());
       }
    }

    //对草稿进行导出
    private void exportDraft(){
        // A non-null exportListener means an export is running, so a second request is ignored.
        if(exportListener!=null)return;
       final IShortVideoInfo mInfo = drafts.get(index);
        exportListener = new ExportVideoListener();
        try {
            // The output path returned by the start call is kept on the listener so onExportEnd
            // can pass it to the host. On an exception the listener is cleared so a later export
            // can start.
            String path=SdkEntry.onExportDraft(getContext(), mInfo, exportListener, false);
            exportListener.setExportPath(path);
        } catch (InvalidArgumentException e) {
            e.printStackTrace();
            onToast(e.getMessage());
            exportListener=null;
        }

    }

    //定义一个弹出框，显示草稿操作的菜单
    private void showOptionMenu(int index){
        // Positions out of range are ignored. index and draft are saved here for
        // onMenuItemSelected, which reads them after the dialog returns.
        if(index < 0 || index >= drafts.size())return;

        this.index = index;
        draft = drafts.get(index);

        // Options are added in the order backup, export, edit, rename, delete. onMenuItemSelected
        // maps which values 0 to 4 by this same order, so the two must change together.
        List<SelectDialog.SelectOption> options=new ArrayList<>();
//备份item图标
        Drawable drawableUpload=ContextCompat.getDrawable(getContext(),R.drawable.ic_menu_upload);
        // Each icon gets bounds equal to its intrinsic size, because a Drawable draws nothing
        // until bounds are set; a missing resource is added as null.
        if(drawableUpload !=null)
            drawableUpload.setBounds(0,0,drawableUpload.getIntrinsicWidth(),drawableUpload.getIntrinsicHeight());
        options.add(new SelectDialog.SelectOption(getString(R.string.vemultitrack_backup),drawableUpload));
//export
        Drawable drawableExport=ContextCompat.getDrawable(getContext(),R.drawable.ic_draft_menu_export);
        if(drawableExport !=null)
            drawableExport.setBounds(0,0,drawableExport.getIntrinsicWidth(),drawableExport.getIntrinsicHeight());
        options.add(new SelectDialog.SelectOption(getString(R.string.export),drawableExport));
//edit
        Drawable drawableEdit=ContextCompat.getDrawable(getContext(),R.drawable.ic_menu_go);
        if(drawableEdit !=null)
            drawableEdit.setBounds(0,0,drawableEdit.getIntrinsicWidth(),drawableEdit.getIntrinsicHeight());
        options.add(new SelectDialog.SelectOption(getString(R.string.edit_menu_edit_level_2),drawableEdit));
//rename

        Drawable drawableRename=ContextCompat.getDrawable(getContext(),R.drawable.ic_draft_menu_rename);
        if(drawableRename !=null)
            drawableRename.setBounds(0,0,drawableRename.getIntrinsicWidth(),drawableRename.getIntrinsicHeight());
        options.add(new SelectDialog.SelectOption(getString(R.string.vemultitrack_rename),drawableRename));
//delete
        Drawable drawableDelete=ContextCompat.getDrawable(getContext(),R.drawable.ic_draft_delete);
        if(drawableDelete !=null)
            drawableDelete.setBounds(0,0,drawableDelete.getIntrinsicWidth(),drawableDelete.getIntrinsicHeight());
        options.add(new SelectDialog.SelectOption(getString(R.string.edit_menu_delete),drawableDelete));

        dialog =new SelectDialog.Builder(getContext()).setOption(options)
                .setCancelable(true)
                .setCanceledOnTouchOutside(true)
                .setListener(this::onMenuItemSelected)
                .create();

        dialog.show();

    }


    private void onMenuItemSelected(int which) {
        dialog.dismiss();
        draft = drafts.get(index);
        if (which == 0) {//备份文件
            // Backup marks only the current position, as its index string, and then reuses the
            // batch backupSelected path.
            ArrayList<String> items=new ArrayList<>();
            items.add(String.valueOf(index));
            adapter.setSelectedItems(items);
            backupSelected();
        }else if(which == 1){//导出视频
            exportDraft();

        }else if(which == 2){//编辑草稿
            editDraft();

        }else if(which == 3){//重命名草稿
            showRenameDialog();

        }else if(which == 4){//删除草稿
            showDeleteDialog();

        }
    }


    private void init(){
        // When an id was passed, that draft is queried and opened for editing; initData still runs
        // afterward so the list is loaded.
        if(id>-1){
            draft  = SdkEntry.queryOne(getContext(),id );
            editDraft();
        }
        initData();

    }
    /**
     * Confirms, then deletes every draft selected in the adapter, leaving select mode before the
     * deletes start.
     */
    public void showBatchDeleteDialog(){
        Dialog alertDialog = SysAlertDialog.createAlertDialog(getContext(), getString(R.string.dialog_tips)
                , getString(R.string.vemultitrack_draft_dialog_title_choice)
                , getString(R.string.vemultitrack_cancel)
                , R.color.confirm_exits,
                (dialog, which) -> {
                            dialog.dismiss();
                            SensorsDataAutoTrackHelper.trackDialog(dialog, which);

                }, getString(R.string.del)
                , R.color.cancel
                , (dialog, which) -> {
                            dialog.dismiss();
                            editMode=false;
                            updateEditMode();
                            showLoading(getString(R.string.loading));
                            // Selected items are position strings into drafts, so "2" deletes
                            // drafts.get(2). The indices stay valid during the loop because drafts
                            // is rebuilt only afterward in initData. The loop stops at the first
                            // failed delete, and the reload then shows whatever storage holds.
                            List<String> selectedItems=adapter.getSelectedItems();
                           for( String key:selectedItems){
                               IShortVideoInfo info= drafts.get(Integer.parseInt(key));
                               if(!SdkEntry.deleteDraft(getContext(), info)){
                                   onToast(getString(R.string.vemultitrack_delete_failed));
                                   break;
                               }
                           }
                            initData();
                            hideLoading();
                            listener.onRefresh();
                            SensorsDataAutoTrackHelper.trackDialog(dialog, which);

                }, false, null);
        alertDialog.setCanceledOnTouchOutside(true);
        alertDialog.show();
    }
    /**
     * Rebuilds drafts from getDraftList, and a null or empty result leaves it empty. Before
     * initView creates the adapter, it only fills the list. After that it also pushes the list to
     * the adapter, stops the swipe spinner and shows the empty view when there are no drafts.
     */
    private void initData(){
        drafts.clear();
        List<IShortVideoInfo> result=SdkEntry.getDraftList(getContext());
        if(result!=null&&result.size()>0){
            drafts.addAll(result);
        }

        if(adapter==null)return;
        adapter.setData(drafts);
        refreshLayout.setRefreshing(false);
        if (drafts.size() <=0){
            llNoneDraft.setVisibility(View.VISIBLE);
        }else{
            llNoneDraft.setVisibility(View.GONE);

        }

    }
    public void selectDraftByUbid(IShortVideoInfo info){
        // Among drafts with the same UBid as info, picks the first one not yet uploaded, or the
        // first match if every match is uploaded, then opens it. For example, matches [A uploaded,
        // B not, C not] give B, because the loop stops there. A null UBid or no match opens
        // nothing.
        if(info.getUBid()==null)return;
        this.draft=null;
        for(IShortVideoInfo item:drafts){
            if(!info.getUBid().equals(item.getUBid()))continue;
            if(this.draft==null){
                this.draft=item;
            }else{
                if(!item.isUpload()){
                    this.draft=item;
                }
            }
            if(!this.draft.isUpload())break;
        }
        editDraft();


    }

    public void reloadData(){
        initData();
    }

    protected void onToast(String msg) {
        Toast.makeText(getContext(), msg, Toast.LENGTH_LONG).show();
    }

    protected void showLoading(String tips){
        // Creates the loading dialog once and reuses it. Later calls only update its text, which
        // is how export progress is shown.
        if(loadingDialog==null){
            loadingDialog = new LoadingDialog.Builder(getContext())
                    .setCancelable(true)
                    .setCanceledOnTouchOutside(false)
                    .create();
        }

        if(!loadingDialog.isShowing()){
            loadingDialog.show();
        }
        loadingDialog.setProgress(tips);

    }
    protected void hideLoading(){
        if(loadingDialog!=null&&loadingDialog.isShowing()){
            loadingDialog.dismiss();
        }
    }


    @Override
    public int getLayoutId() {
        return R.layout.fragment_draft;
    }

    @Override
    public void initView(View view) {
         RecyclerView recyclerView = $(R.id.recyclerView);
         recyclerView.setLayoutManager(new WrapContentLinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
         recyclerView.setItemAnimator(new DefaultItemAnimator());
         adapter= new DraftAdapter(getContext(),1,Glide.with(this));
         adapter.setListener(new DraftAdapter.OnDraftRecyclerListener(){

             @Override
             public void onItemClick(int position, boolean isSelected) {
                 // A tap on an item opens the draft in the editor; a tap on its cover previews it
                 // by id instead.
                 index=position;
                 draft=drafts.get(index);
                 editDraft();
             }

             @Override
             public void onMoreClick(int position) {
                 showOptionMenu(position);
             }

             @Override
             public void onCoverClick(int position) {
                 index=position;
                 draft=drafts.get(index);
                 SdkEntry.draftPreview(getActivity(), draft.getId());
             }

             @Override
             public void onSelectionChanged() {
                 // Tells the host whether at least one item is selected, not the value of the
                 // editMode flag.
                 List<String> list= adapter.getSelectedItems();
                 listener.onEditModeChange(list.size()>0);

             }

             @Override
             public void onEnterSelectMode() {
                 // Turns on select mode in the adapter without calling updateEditMode, so the host
                 // is not notified from here.
                 editMode=true;
                 adapter.setSelectMode(editMode);

             }
         });
         recyclerView.setAdapter(adapter);

        llNoneDraft = $(R.id.ll_none_draft);
        refreshLayout = $(R.id.swipe);
        // Pull to refresh reloads from storage, and initData also stops the spinner.
        refreshLayout.setOnRefreshListener(()->initData());

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result for request 500 that carries a non-empty "edit_result" path counts as
        // an export from the editor. That path goes to the host and the reload is skipped. Any
        // other result refreshes both the host and the list.
        if(resultCode == Activity.RESULT_OK && requestCode == 500 && data!=null){//存在导出视频地址
            String path = data.getStringExtra("edit_result");
           if(!TextUtils.isEmpty(path)){
               if(listener!=null){
                   listener.onExport(path);
               }

               return;

           }


        }
        if(listener!=null){
            listener.onRefresh();
        }
        reloadData();
    }


    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The host context must implement DraftListener, or this cast throws ClassCastException.
        listener= (DraftListener) context;
        if(getArguments()!=null){
            id=getArguments().getInt("draft_id");
        }
    }

    @Override
    public int onBackPressed() {
        // Back first leaves select mode, then cancels a running export. In each of those cases it
        // returns 0 instead of passing the press to the base class.
        if(editMode){
            editMode=false;
            updateEditMode();
           return 0;
        }
        if(exportListener!=null){
            exportListener.cancel();
            return 0;
        }
        return super.onBackPressed();

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // init runs after the base onCreateView, and the base's rootView field is returned rather
        // than the base method's return value.
        super.onCreateView(inflater, container, savedInstanceState);
        init();
        return rootView;
    }

    private void updateEditMode(){
        // Keeps the host and the adapter in step with editMode; both are told whenever it changes
        // through here.
        listener.onEditModeChange(editMode);
        adapter.setSelectMode(editMode);

    }
    public void exitEditMode(){
        editMode=false;
        updateEditMode();

    }
    //备份选中草稿
   public void backupSelected(){
      List<String> items= adapter.getSelectedItems();
       // With nothing selected it only leaves select mode. Otherwise it maps the position strings
       // to drafts, hands them to the host and turns off select mode in the adapter.
       if(items.size()<=0){
           editMode=false;
           updateEditMode();
           return;
       }
       ArrayList<IShortVideoInfo> selected = new ArrayList<>();
        for(String item:items){
            selected.add(drafts.get(Integer.parseInt(item)));
       }
       listener.onBackupList(selected);
       adapter.setSelectMode(false);

    }

    /**
     * Receives progress for one export started by exportDraft and drives the loading dialog.
     * exporting starts true and is the value onExporting returns, so cancel from onBackPressed
     * only flips that answer.
     */
    private class ExportVideoListener implements ExportListener{
        private boolean exporting = true;
        private String exportPath;

        public void setExportPath(String path){
            exportPath=path;
        }
        public void cancel(){
            exporting =false;
        }

        @Override
        public void onExportEnd(int resultCode, int what, String msg) {
            hideLoading();
            // Cleared first so that a new export may start. A code at or above RESULT_SUCCESS
            // counts as success and passes the stored path to the host, the cancel code ends
            // silently, and every other code shows a failure toast.
            exportListener=null;
            if(resultCode >= BaseVirtual.RESULT_SUCCESS) {
                 listener.onExport(exportPath);
            } else if(resultCode != BaseVirtual.WHAT_EXPORT_CANCEL) {
               onToast(getString(R.string.export_failed));
            }

        }

        @Override
        public void onExportStart() {
            showLoading(getString(R.string.export_direct));

        }

        @Override
        public boolean onExporting(int current, int dur) {
            // Shows current as a share of dur with one decimal place: current 1500 and dur 6000
            // give 25.0 %. Locale.CHINA fixes the decimal point whatever the device locale is.
            showLoading(getString(R.string.export)+String.format(Locale.CHINA,"%.1f %%", ((float) current) * 100f / ((float) dur)));
            return exporting;

        }
    }

}
