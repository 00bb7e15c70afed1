/*
 * Lets the user build a custom video watermark from text and image overlays on a scaled preview
 * canvas, then saves it into GetLocalParam. initView reads the saved WaterFontEntity, turns each
 * stored font and image entry into a draggable view, and wires up the font and color tabs. Each
 * view's listener adds, moves, resizes and removes that view inside watermarkLayout, while
 * textWatermarks and imageWatermarks mirror what is on the canvas. Keyboard height callbacks drive
 * resizeCanvas, which sizes the canvas and gives the same scale to every view. The done button
 * rebuilds the entity from the views' data and writes it back with recordModel and floatEntity.
 */
package com.solnero.androidhudunvideo.ui

import android.Manifest
import android.content.Intent
import android.content.pm.ActivityInfo
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Typeface
import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.AbsoluteLayout
import android.widget.Toast

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

import com.flyco.tablayout.listener.OnTabSelectListener
import com.welbetec.framekt.base.BaseViewModel
import com.welbetec.framekt.util.PermissionUtils
import com.hd.rectificationlib.util.ConvertUriToFilePath
import com.solnero.androidhudunvideo.R
import com.solnero.androidhudunvideo.base.BaseActivity
import com.solnero.androidhudunvideo.configs.GetLocalParam
import com.solnero.androidhudunvideo.databinding.ActivitySettingCustomWatermarkBinding
import com.solnero.androidhudunvideo.model.entity.AuthorityEntity
import com.solnero.androidhudunvideo.model.entity.FloatEntity
import com.solnero.androidhudunvideo.model.entity.RecordModelEntity
import com.solnero.androidhudunvideo.model.entity.WaterFontEntity
import com.solnero.androidhudunvideo.model.enum_.WatermarkFont
import com.solnero.androidhudunvideo.sdk.sensors.SCConfig
import com.solnero.androidhudunvideo.ui.fragment.WatermarkColorFragment
import com.solnero.androidhudunvideo.ui.fragment.WatermarkFontFragment
import com.solnero.androidhudunvideo.util.ProjectPermission
import com.solnero.androidhudunvideo.util.ProjectUtil
import com.solnero.androidhudunvideo.util.ShowDialog
import com.solnero.androidhudunvideo.view.WatermarkImageView
import com.solnero.androidhudunvideo.view.WatermarkTextView
import com.solnero.androidhudunvideo.view.keyboard.KeyboardHeightObserver
import com.solnero.androidhudunvideo.view.keyboard.KeyboardHeightProvider
import com.solnero.androidrecorder.module.base.activity.showToast
import com.alvaza.base.lib.utils.InputUtls

/**
 * Listens for clicks on all buttons, for keyboard changes from KeyboardHeightProvider and for
 * selection on the font/color tabs. At most one text and one image watermark can exist, because
 * each add button refuses a second one.
 */
class CustWatermarkActivity: BaseActivity<BaseViewModel, ActivitySettingCustomWatermarkBinding>(),
    View.OnClickListener,
    KeyboardHeightObserver, OnTabSelectListener {

    /**
     * Stored entries of the saved watermark, set in initView. A null list is replaced by an empty
     * one before the views are built, so the later !! reads find a list.
     */
    private var fonts: ArrayList<WaterFontEntity.Font>? = null
    private var images: ArrayList<WaterFontEntity.Image>? = null
    /**
     * Last keyboard reading of 150 or less seen by onKeyboardSizeChanged. It is subtracted from
     * later readings taken while the keyboard is shown.
     */
    private var keyboardHeight = 0
    /**
     * The AbsoluteLayout that every watermark view is added to. It can be read from outside but is
     * assigned only in initView.
     */
    var watermarkLayout: AbsoluteLayout? = null
        private set
    /**
     * The text watermark in edit focus. The edit text's watcher writes into it, and applyFont and
     * applyTextColor act on it.
     */
    private var currentTextView: WatermarkTextView? = null
    private var currentImageView: WatermarkImageView? = null
    private var keyboardProvider: KeyboardHeightProvider? = null

    /**
     * True while the canvas is shown full screen. resizeCanvas uses it to force a scale of 1 in
     * landscape, and both view listeners ignore edit requests while it is set.
     */
    private var fullScreen = false
    /**
     * Describes the shape of the canvas, which can differ from the activity's orientation:
     * btn_changescreen flips it without requesting any orientation.
     */
    private var landscape = false
    private var addingText = false
    /**
     * Height of the tool pager while the keyboard is hidden: screen height divided by 3.5, so a
     * 2340-pixel screen gives 668.
     */
    private var toolPanelHeight = 0
    private var screenRatio = 0f // 屏幕的宽高比，会根据屏幕方向进行变化
    private var scaleRatio = 1f // 水印基于屏幕的缩放比
    /**
     * Canvas size in pixels from the last resizeCanvas call. Views created later receive it as
     * well, so they match the current canvas.
     */
    private var watermarkWidth = 0
    private var watermarkHeight = 0
    private var baseHeight = 0 //当前状态下原始的高度(除去虚拟键盘遮挡)

    private var pagerAdapter: PagerAdapter? = null
    private var tabTitles: ArrayList<String> = ArrayList()
    private lateinit var fontFragment: WatermarkFontFragment
    private lateinit var colorFragment: WatermarkColorFragment
    private var fragments: ArrayList<Fragment> = ArrayList()

    /**
     * Views currently on the canvas, in creation order. Their data is what done and the full
     * screen buttons save.
     */
    private var textWatermarks: ArrayList<WatermarkTextView> = ArrayList()
    private var imageWatermarks: ArrayList<WatermarkImageView> = ArrayList()

    /**
     * Read once at construction and written back by done, even when nothing in them was changed
     * here.
     */
    private val recordModel: RecordModelEntity

    private val floatEntity: FloatEntity

    private var defaultTextSize = 20
    private val pickImageRequestCode = 1

    /**
     * Runs at construction, before initView, so both entities hold the values stored at that
     * moment.
     */
    init {
        recordModel = GetLocalParam.recordModelEntity
        floatEntity = GetLocalParam.floatEntity
    }

    /**
     * Sizes the canvas and rescales every watermark to it. In portrait the height is the argument
     * and the width follows screenRatio: on a 1080x2340 screen (ratio about 0.4615), a height of
     * 1500 gives a 692x1500 canvas and scaleRatio 1500/2340 ≈ 0.641. In landscape the width is the
     * screen width and the height follows screenRatio: 1080 wide gives 498 high with scaleRatio
     * 1080/2340 ≈ 0.4615, and full screen overrides the scale to 1. The argument is not used in
     * landscape.
     */
    fun resizeCanvas(height: Int){

        var params = (mBinding.watermarkBackground).layoutParams
        if (!landscape){ //为竖屏
            watermarkHeight = height
            watermarkWidth = (height*screenRatio).toInt()
            scaleRatio = height/ProjectUtil.getScreenHeight(this).toFloat()

        }else{ //为横屏
            watermarkWidth = ProjectUtil.getScreenWidth(this)
            watermarkHeight = (watermarkWidth*screenRatio).toInt()
            scaleRatio = watermarkWidth/ProjectUtil.getScreenHeight(this).toFloat()

            if (fullScreen)
                scaleRatio = 1f
        }

        params.width = watermarkWidth
        params.height = watermarkHeight
        watermarkLayout?.layoutParams = params

        // Every view gets the same scale and canvas size, so the views keep their places relative
        // to the canvas when it changes shape.
        for (textWatermark in textWatermarks)
            textWatermark?.setScale(scaleRatio, watermarkWidth, watermarkHeight, landscape, fullScreen)
        for (imageWatermark in imageWatermarks)
            imageWatermark?.setScale(scaleRatio, watermarkWidth, watermarkHeight, landscape, fullScreen)

    }

    fun isFullScreen(): Boolean {
        return fullScreen
    }

    /**
     * Has no effect when no text watermark is selected. x, y and proX are passed to the view
     * unchanged.
     */
    fun applyTextColor(color: Int, x: Float, y: Float, proX: Float) {
        currentTextView?.setColor(color, x, y, proX)
    }

    /**
     * FONT_SYSTEM maps to Typeface.DEFAULT, and any other font is loaded from the app assets at
     * its path. The edit field gets the same typeface, so the typed text previews the chosen font.
     */
    fun applyFont(font: WatermarkFont) {
        val typeface = if (font != WatermarkFont.FONT_SYSTEM) {
            Typeface.createFromAsset(assets, font.path)
        } else {
            Typeface.DEFAULT
        }
        mBinding.contentEditText.typeface = typeface
        currentTextView?.setFontType(font)
    }

    /**
     * Measures the decoded bitmap in whole KB (integer division) and allows it only below 30000
     * KB. byteCount is width × height × bytes per pixel, so a 4000x3000 ARGB_8888 image is
     * 48,000,000 bytes, or 46875 KB, and is refused. Older platforms use rowBytes × height
     * instead. This measures decoded pixels, not the size of the file.
     */
    protected fun isImageSizeAllowed(data: Bitmap): Boolean {
        val imageSize =
            if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.HONEYCOMB_MR1) data.rowBytes * data.height else data.byteCount
        return imageSize / 1024 < 30000
    }

    override fun initView(savedInstanceState: Bundle?) {
        toolPanelHeight = (ProjectUtil.getScreenHeight(this) / 3.5).toInt()
        val screenWidth = ProjectUtil.getScreenWidth(this)
        val screenHeight = ProjectUtil.getScreenHeight(this)
        keyboardProvider = KeyboardHeightProvider(this)
        fonts = GetLocalParam.waterCust.fonts
        images = GetLocalParam.waterCust.images
        // Screen width over height as reported now, for example 1080/2340 ≈ 0.4615. resizeCanvas
        // multiplies a side by it to get the other side.
        screenRatio = screenWidth.toFloat() / screenHeight.toFloat()

        watermarkLayout = mBinding.watermarkBackground
        // View.post delays show() until toolVp is attached to a window, so it does not run during
        // initView.
        mBinding.toolVp.post(object : Runnable {
            override fun run() {
                keyboardProvider!!.show()
            }
        })
        mBinding.toolVp.post(object : Runnable {
            override fun run() {
                keyboardProvider!!.show()
            }
        })

        // Titles must stay in the same order as the fragments below, because the adapter looks up
        // both by position.
        tabTitles.add("字体")
        tabTitles.add("颜色")
        // After a recreation the adapter reuses the restored fragments (ids by position), so the
        // fields take those instead of new, never attached ones.
        fontFragment = supportFragmentManager.fragments.filterIsInstance<WatermarkFontFragment>().firstOrNull() ?: WatermarkFontFragment()
        colorFragment = supportFragmentManager.fragments.filterIsInstance<WatermarkColorFragment>().firstOrNull() ?: WatermarkColorFragment()
        fragments.add(fontFragment)
        fragments.add(colorFragment)

        pagerAdapter = PagerAdapter(supportFragmentManager, tabTitles, fragments)

        mBinding.toolVp.adapter = pagerAdapter
        mBinding.toolVp.setNoScroll(true)
        mBinding.toolTabs.setViewPager(mBinding.toolVp)

        mBinding.toolTabs.setOnTabSelectListener(this)

        // Only afterTextChanged acts: it copies the whole text into currentTextView. Every setText
        // on contentEditText in this class also passes through here, which is why code that
        // switches focus clears currentTextView first.
        mBinding.contentEditText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(editable: Editable?) {
                if (currentTextView != null)
                    currentTextView?.setText(editable.toString())
            }
        })

        mBinding.onback.setOnClickListener(this)
        mBinding.done.setOnClickListener(this)
        mBinding.btnAddtext.setOnClickListener(this)
        mBinding.onSure.setOnClickListener(this)
        mBinding.btnChangescreen.setOnClickListener(this)
        mBinding.btnFullscreen.setOnClickListener(this)
        mBinding.backFullscreen.setOnClickListener(this)
        mBinding.btnAddImage.setOnClickListener(this)
        mBinding.turnFullscreen.setOnClickListener(this)

        if (fonts == null) {
            fonts = java.util.ArrayList()
        }
        if (images == null) {
            images = java.util.ArrayList()
        }
        // The views are built before landscape and fullScreen are read. Their scale is set later
        // by resizeCanvas, which in windowed mode first runs when the keyboard provider reports a
        // height.
        for (font in fonts!!) {
            val watermarkTextView = createTextWatermark(font)
            textWatermarks.add(watermarkTextView)
        }
        for (image in images!!) {
            val watermarkImageView = createImageWatermark(image)
            imageWatermarks.add(watermarkImageView)
        }

        landscape = GetLocalParam.waterCust.landscape
        fullScreen = GetLocalParam.waterCust.isScreenFull
        // In full screen the ratio is chosen so the canvas equals the screen. Portrait gives a
        // height of screenHeight and a width of screenHeight × screenWidth / screenHeight =
        // screenWidth, with scale 1. Landscape inverts the ratio, so the height becomes
        // screenWidth × screenHeight / screenWidth = screenHeight, and the scale is forced to 1.
        // Windowed mode shows the top bar and button row instead.
        if (GetLocalParam.waterCust.isScreenFull) {
            fullScreen = true
            if (landscape) {
                screenRatio = screenHeight.toFloat() / screenWidth.toFloat()
            }
            resizeCanvas(screenHeight)
            mBinding.turnFullscreen.visibility = View.VISIBLE
            mBinding.backFullscreen.visibility = View.VISIBLE
        } else {
            mBinding.topView.visibility = View.VISIBLE
            mBinding.btnViews.visibility = View.VISIBLE
        }


    }

    override fun getLayoutId(): Int? {
        return R.layout.activity_setting_custom_watermark
    }

    /**
     * The first reported height becomes baseHeight, the reference height that later mode switches
     * resize to. Every report also resizes the canvas, and in portrait that height sets the canvas
     * height.
     */
    override fun onKeyboardHeightChanged(height: Int) {
        if (baseHeight===0) {
            baseHeight = height
        }
        resizeCanvas(height)

    }

    /**
     * Handles only successful picks made with pickImageRequestCode. From KitKat on, the content
     * URI is turned into a file path by ConvertUriToFilePath; earlier versions use the URI path
     * directly. The bitmap is decoded only to check its size and is recycled in finally, and the
     * watermark view gets the path. Any exception lands in the catch and shows the
     * choose-a-valid-file toast, including a null intent, a null path, or decodeFile returning
     * null for an unreadable file.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode === RESULT_OK) {
            if (requestCode === pickImageRequestCode) {
                var bitmap: Bitmap? = null
                try {
                    val selectedImage = data!!.data
                    var path = ""
                    path = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                        ConvertUriToFilePath.getPath(this, selectedImage);
                    } else {
                        selectedImage!!.path!!
                    }
                    bitmap = BitmapFactory.decodeFile(path)
                    if (!isImageSizeAllowed(bitmap!!)) {
                        showToast("添加的图片大小不能超过5M")
                        return
                    }
                    // Clears any previous focus so that only the new image shows its edit state.
                    if (currentImageView != null) {
                        currentImageView?.onEditFous(false)
                    }
                    if (currentTextView != null) {
                        currentTextView?.onEditFous(false)
                    }
                    val image = WaterFontEntity.Image()
                    image.imagePath = path
                    val watermarkImageView = createImageWatermark(image)
                    watermarkImageView.onEditFous(true)
                    // The new view must be scaled here, because resizeCanvas only rescales views
                    // that are already in the lists.
                    watermarkImageView.setScale(
                        scaleRatio,
                        watermarkWidth,
                        watermarkHeight, landscape, fullScreen
                    )
                    currentImageView = watermarkImageView
                    if (imageWatermarks != null) {
                        imageWatermarks.add(watermarkImageView)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    Toast.makeText(this, "请选择正确文件", Toast.LENGTH_SHORT).show()
                } finally {
                    if (bitmap != null) {
                        bitmap.recycle()
                    }
                }
            }
        }
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            // Builds a fresh entity from each view's current data and replaces waterCust.
            // recordModel and floatEntity, read once in init, are written back with it.
            R.id.done -> {
                SCConfig.trackClick(
                    "保存水印", "自定义水印", null, null, "保存水印"
                )
                // Sets the watermark fields of recordModel before saving. Each image's data is
                // read with !!, so every image view must carry data at save time.
                recordModel.watermark = 2
                recordModel.lastwatermark = 2
                recordModel.watermarktext = "文字水印"
                val entity = WaterFontEntity()
                val fontADD = ArrayList<WaterFontEntity.Font>()
                for (textWatermark in textWatermarks) {
                    fontADD.add(textWatermark.data)
                }
                entity.fonts = fontADD
                val imageADD = java.util.ArrayList<WaterFontEntity.Image>()
                for (imageWatermark in imageWatermarks) {
                    imageADD.add(imageWatermark.data!!)
                }
                entity.images = imageADD

                GetLocalParam.waterCust = entity
                GetLocalParam.recordModelEntity = recordModel
                GetLocalParam.floatEntity = floatEntity
                Toast.makeText(this, "保存成功", Toast.LENGTH_SHORT).show()
                finish()
            }
            // Only the canvas shape changes and the activity orientation stays. baseHeight is
            // reused because the keyboard state has not changed.
            R.id.btn_changescreen -> {
                landscape = !landscape
                resizeCanvas(baseHeight)

            }
            // In landscape, the orientation, full screen flag and current watermarks are stored
            // before the orientation is forced. If the activity is recreated, initView rebuilds
            // everything from waterCust.
            R.id.btn_fullscreen -> {
                if (landscape) {
                    val entity = GetLocalParam.waterCust
                    entity.landscape = true
                    entity.isScreenFull = true
                    GetLocalParam.waterCust = entity
                    requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                    val fontADD = ArrayList<WaterFontEntity.Font>()
                    for (textWatermark in textWatermarks) {
                        fontADD.add(textWatermark.data)
                    }
                    entity.fonts = fontADD
                    val imageADD = java.util.ArrayList<WaterFontEntity.Image>()
                    for (imageWatermark in imageWatermarks) {
                        imageADD.add(imageWatermark.data!!)
                    }
                    entity.images = imageADD
                    GetLocalParam.waterCust = entity
                }
                // Portrait full screen keeps the current orientation. Controls are hidden and both
                // focuses are cleared so no edit frame shows, and then the canvas is resized using
                // baseHeight.
                fullScreen = true
                mBinding.backFullscreen.visibility = View.VISIBLE
                mBinding.turnFullscreen.visibility = View.VISIBLE
                mBinding.textInput.visibility = View.GONE
                mBinding.topView.visibility = View.GONE
                mBinding.btnViews.visibility = View.GONE
                if (currentTextView != null) {
                    currentTextView?.onEditFous(false)
                }
                if (currentImageView != null) {
                    currentImageView?.onEditFous(false)
                }
                resizeCanvas(baseHeight)
            }
            // Flips landscape and records it with the full screen flag set. Landscape also saves
            // the current watermarks before forcing landscape orientation, while portrait only
            // forces portrait orientation.
            R.id.turn_fullscreen -> {
                landscape = !landscape
                val entity = GetLocalParam.waterCust
                entity.landscape = landscape
                entity.isScreenFull = true
                GetLocalParam.waterCust = entity
                if (landscape) {
                    requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                    val fontADD = ArrayList<WaterFontEntity.Font>()
                    for (textWatermark in textWatermarks) {
                        fontADD.add(textWatermark.data)
                    }
                    entity.fonts = fontADD
                    val imageADD = java.util.ArrayList<WaterFontEntity.Image>()
                    for (imageWatermark in imageWatermarks) {
                        imageADD.add(imageWatermark.data!!)
                    }
                    entity.images = imageADD
                    GetLocalParam.waterCust = entity
                } else {
                    requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                }

                fullScreen = true
                mBinding.backFullscreen.visibility = View.VISIBLE
                mBinding.turnFullscreen.visibility = View.VISIBLE
                mBinding.textInput.visibility = View.GONE
                mBinding.topView.visibility = View.GONE
                mBinding.btnViews.visibility = View.GONE
                if (currentTextView != null) {
                    currentTextView?.onEditFous(false)
                }
                if (currentImageView != null) {
                    currentImageView?.onEditFous(false)
                }
            }
            // Only in landscape is leaving full screen recorded and portrait orientation forced.
            // The landscape flag itself is left as it is.
            R.id.back_fullscreen -> {
                if (landscape) {
                    val entity = GetLocalParam.waterCust
                    entity.isScreenFull = false
                    GetLocalParam.waterCust = entity
                    requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                }

                fullScreen = false
                mBinding.backFullscreen.visibility = View.GONE
                mBinding.turnFullscreen.visibility = View.GONE
                mBinding.topView.visibility = View.VISIBLE
                mBinding.textInput.visibility = View.GONE
                mBinding.btnViews.visibility = View.VISIBLE
            }
            R.id.onback -> {
                finish()
            }
            // Confirms text editing. A current text watermark whose text is null or empty is
            // dropped from the list and the layout, while one with text stays current.
            R.id.onSure -> {
                if (currentTextView != null) {
                    // 未输入文字的水印直接移除
                    if (currentTextView?.data?.textFont.isNullOrEmpty()) {
                        if (textWatermarks != null) {
                            textWatermarks.remove(currentTextView!!)
                        }
                        watermarkLayout!!.removeView(currentTextView)
                        currentTextView = null
                    }
                }
                mBinding.backFullscreen.visibility = View.GONE
                mBinding.turnFullscreen.visibility = View.GONE
                mBinding.textInput.visibility = View.GONE
                mBinding.btnViews.visibility = View.VISIBLE
                mBinding.topView.visibility = View.VISIBLE

                InputUtls.hideKeyboard(mBinding.contentEditText)
            }
            // Refuses a second text watermark before the click is tracked.
            R.id.btn_addtext -> {
                if (textWatermarks != null) {
                    if (textWatermarks.size >= 1) {
                        Toast.makeText(this, "文字水印最多添加一条", Toast.LENGTH_SHORT).show()
                        return
                    }
                }
                SCConfig.trackClick(
                    "添加文字水印", "自定义水印", null, null, "添加文字水印"
                )
                // Both focuses are cleared first, so only the new view is in edit state. The input
                // panel then replaces the button row, the color tab receives the new view's data,
                // and the view is scaled to the current canvas before it joins textWatermarks.
                if (currentImageView != null) {
                    currentImageView?.onEditFous(false)
                    currentImageView = null
                }
                if (currentTextView != null) {
                    currentTextView?.onEditFous(false)
                    currentTextView = null
                }
                addingText = true
                currentTextView = createTextWatermark(null)
                currentTextView?.onEditFous(true)
                mBinding.backFullscreen.visibility = View.GONE
                mBinding.turnFullscreen.visibility = View.GONE
                mBinding.textInput.visibility = View.VISIBLE
                mBinding.topView.visibility = View.VISIBLE
                mBinding.btnViews.visibility = View.GONE
                //设置预设样式
                colorFragment.setFontData(currentTextView!!.data)
                if (currentTextView != null) {
                    currentTextView?.setScale(
                        scaleRatio,
                        watermarkWidth,
                        watermarkHeight, landscape, fullScreen
                    )
                }
                if (textWatermarks != null) {
                    textWatermarks.add(currentTextView!!)
                }
            }
            // Allows one image at most. Both storage permissions are checked. When both are
            // granted the picker opens at once; otherwise an authority dialog for the album
            // permission is shown, and its callback requests the permissions through
            // ProjectPermission with a lambda that opens the same picker. In both cases the result
            // comes back to onActivityResult under pickImageRequestCode.
            R.id.btn_addImage -> {
                if (imageWatermarks != null) {
                    if (imageWatermarks.size >= 1) {
                        Toast.makeText(this, "图片水印最多添加一张", Toast.LENGTH_SHORT).show()
                        return
                    }
                }
                SCConfig.trackClick(
                    "添加图片水印", "自定义水印", null, null, "添加图片水印"
                )
                //动态检测相册权限
                val hasCameraPermission = PermissionUtils.hasPermissions(
                    this, arrayOf<String>(
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE
                    )
                )
                if (hasCameraPermission) {
                    val intent = Intent(Intent.ACTION_GET_CONTENT)
                    intent.putExtra(
                        Intent.EXTRA_MIME_TYPES,
                        arrayOf<String>("image/png", "image/jpeg")
                    )
                    intent.type = "image/*"
                    startActivityForResult(intent, pickImageRequestCode)
                } else {
                    //没权限，就要去动态申请
                    //跳转授权弹窗
                    val authorityList = ArrayList<AuthorityEntity>()
                    val entity = AuthorityEntity(
                        AuthorityEntity.AuthorityName.EXTERNAL_STORAGE,
                        hasCameraPermission,
                        resources.getString(R.string.auth_album)
                    )
                    authorityList.add(entity)
                    ShowDialog.showAuthority(
                        this,
                        false,
                        false,
                        authorityList
                    ) {
                        ProjectPermission.requestPermissions(
                            this,
                            {
                                val intent = Intent(Intent.ACTION_GET_CONTENT)
                                intent.putExtra(
                                    Intent.EXTRA_MIME_TYPES,
                                    arrayOf<String>("image/png", "image/jpeg")
                                )
                                intent.type = "image/*"
                                startActivityForResult(intent, pickImageRequestCode)
                            }
                        ).requestPermissions(
                            this,
                            arrayOf<String>(
                                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                Manifest.permission.READ_EXTERNAL_STORAGE
                            )
                        )
                    }
                }

            }
            else -> {

            }
        }
    }

    /**
     * keyboardProvider is created in initView, so it is non-null by the time onDestroy runs.
     */
    override fun onDestroy() {
        super.onDestroy()
        keyboardProvider!!.close()
    }

    /**
     * The observer is removed while the activity is paused and set again in onResume, so keyboard
     * callbacks reach this activity only while it is resumed.
     */
    override fun onPause() {
        super.onPause()
        keyboardProvider!!.setKeyboardHeightObserver(null)
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Passes results to PermissionUtils as well as to the base class.
        PermissionUtils.onRequestPermissionsResult(this, requestCode, permissions, grantResults)
    }

    override fun onResume() {
        super.onResume()
        keyboardProvider!!.setKeyboardHeightObserver(this)
    }

    override fun onTabReselect(position: Int) {}

    /**
     * Switching tabs hides the keyboard. Reselecting a tab does nothing.
     */
    override fun onTabSelect(position: Int) {
        InputUtls.hideKeyboard(mBinding.contentEditText)
    }

    override fun getPageName(): String {
        return "自定义水印"
    }

    /**
     * No view model is used, so the base class receives null.
     */
    override fun createViewModel(): BaseViewModel? {
        return null
    }

    /**
     * A height of 150 or less is treated as keyboard hidden and stored as an offset. While the
     * keyboard is shown, the tool panel takes the keyboard height minus that offset: a hidden
     * reading of 0 and a shown reading of 852 give a panel of 852. When hidden, the panel falls
     * back to toolPanelHeight.
     */
    override fun onKeyboardSizeChanged(height: Int, orientation: Int) {
        val layoutParams = mBinding.toolVp.layoutParams
        if (height > 150) {
            layoutParams.height = height - keyboardHeight
        } else {
            keyboardHeight = height
            layoutParams.height = toolPanelHeight
        }
        mBinding.toolVp.layoutParams = layoutParams
    }

    /**
     * Builds an image watermark view whose listener keeps watermarkLayout in step with it. The
     * view joins the layout only when it reports onInitialized with its size and position. Moves
     * and resizes replace its layout params, and closing removes it from both imageWatermarks and
     * the layout.
     */
    fun createImageWatermark(image: WaterFontEntity.Image?): WatermarkImageView {

        return WatermarkImageView(
            this,
            image,
            object : WatermarkImageView.OnWatermarkListener {
                // A move keeps the current width and height and changes only x and y.
                override fun onPositionChanged(view: View, x: Int, y: Int) {
                    val lp = AbsoluteLayout.LayoutParams(
                        (view.layoutParams as AbsoluteLayout.LayoutParams).width,
                        (view.layoutParams as AbsoluteLayout.LayoutParams).height, x, y
                    )
                    watermarkLayout!!.updateViewLayout(view, lp)
                }

                override fun onClose(view: View) {
                    if (imageWatermarks != null) {
                        imageWatermarks.remove(view)
                    }
                    watermarkLayout!!.removeView(view)
                    if (view === currentTextView) {

                    }
                }

                // A resize keeps the current x and y and changes only width and height.
                override fun onSizeChanged(view: View, width: Int, height: Int) {
                    val lp = AbsoluteLayout.LayoutParams(
                        width, height, (view.layoutParams as AbsoluteLayout.LayoutParams).x,
                        (view.layoutParams as AbsoluteLayout.LayoutParams).y
                    )
                    watermarkLayout!!.updateViewLayout(view, lp)
                }

                override fun onInitialized(view: View, width: Int, height: Int, x: Int, y: Int) {

                    watermarkLayout!!.addView(view, AbsoluteLayout.LayoutParams(width, height, x, y))
                }

                // Taps in full screen do not start editing. Otherwise focus moves to this image,
                // and the text view and any previous image lose theirs.
                override fun onEditRequested(view: View, data: WaterFontEntity.Image) {
                    if (isFullScreen()) return
                    if (currentTextView != null) {
                        currentTextView?.onEditFous(false)
                    }
                    if (currentImageView != null) {
                        currentImageView?.onEditFous(false)
                    }
                    currentImageView = view as WatermarkImageView
                    currentImageView?.onEditFous(true)
                }
            }
        )
    }

    /**
     * Builds a text watermark view. Its listener places and moves it in watermarkLayout the same
     * way the image listener does, and also keeps the edit field and the font and color tabs in
     * step with the view's data.
     */
    fun createTextWatermark(font: WaterFontEntity.Font?): WatermarkTextView {

        return WatermarkTextView(this, font, object : WatermarkTextView.OnWatermarkListener {
            override fun onPositionChanged(view: View, x: Int, y: Int) {

                val lp = AbsoluteLayout.LayoutParams(
                    (view.layoutParams as AbsoluteLayout.LayoutParams).width,
                    (view.layoutParams as AbsoluteLayout.LayoutParams).height, x, y
                )
                watermarkLayout!!.updateViewLayout(view, lp)
            }

            // Closing hides the input panel if it is open, clears the edit field and the keyboard,
            // and then removes the view from the list and the layout. Clearing the field goes
            // through the TextWatcher, which writes empty text into currentTextView while one is
            // set.
            override fun onCloseClicked(view: View) {
                if (mBinding.textInput.visibility == View.VISIBLE) {
                    mBinding.textInput.visibility = View.GONE
                    mBinding.btnViews.visibility = View.VISIBLE
                }
                mBinding.contentEditText.setText("")
                InputUtls.hideKeyboard(mBinding.contentEditText)
                if (textWatermarks != null) {
                    textWatermarks.remove(view)
                }
                if (view === currentTextView) {

                }
                watermarkLayout!!.removeView(view)
            }

            override fun onSizeChanged(view: View, width: Int, height: Int) {
                val lp = AbsoluteLayout.LayoutParams(
                    width, height,
                    (view.layoutParams as AbsoluteLayout.LayoutParams).x,
                    (view.layoutParams as AbsoluteLayout.LayoutParams).y
                )
                watermarkLayout!!.updateViewLayout(view, lp)
            }

            // Loads the view's stored text, font and color into the edit field and both tabs, then
            // adds the view to the layout at the reported size and position.
            override fun onInitialized(view: View, width: Int, height: Int, x: Int, y: Int) {
                val data: WaterFontEntity.Font = (view as WatermarkTextView).data
                mBinding.contentEditText.setText(data.textFont)
                if (data.fontType !== WatermarkFont.FONT_SYSTEM) {
                    val typeface =
                        Typeface.createFromAsset(assets, data.fontType?.path)
                    mBinding.contentEditText.typeface = typeface
                    fontFragment.setFont(data.fontType!!)
                } else {
                    mBinding.contentEditText.typeface = Typeface.DEFAULT
                }
                colorFragment.setFontData(data)
                colorFragment.refresh()
                watermarkLayout!!.addView(view, AbsoluteLayout.LayoutParams(width, height, x, y))
            }

            override fun onEditRequested(view: View, data: WaterFontEntity.Font) {
                if (isFullScreen()) return
                mBinding.textInput.visibility = View.VISIBLE
                mBinding.btnViews.visibility = View.GONE
                if (currentTextView != null) {
                    currentTextView?.onEditFous(false)
                }
                if (currentImageView != null) {
                    currentImageView?.onEditFous(false)
                }
                // Cleared before setText so the TextWatcher does not copy this view's text into
                // the previously focused view. It is set to the tapped view once the field is
                // loaded.
                currentTextView = null
                mBinding.contentEditText.setText(data.textFont)
                if (data.fontType!==WatermarkFont.FONT_SYSTEM) {
                    val typeface =
                        Typeface.createFromAsset(assets, data.fontType?.path)
                    mBinding.contentEditText.typeface = typeface
                    fontFragment.setFont(data.fontType!!)
                } else {
                    mBinding.contentEditText.typeface = Typeface.DEFAULT
                }
                currentTextView = view as WatermarkTextView
                currentTextView?.onEditFous(true)
                colorFragment.setFontData(data)
                colorFragment.refresh()
            }
        })

    }

    /**
     * Serves a fixed list of fragments. Titles and fragments share positions, and getCount uses
     * fragments, so titles needs at least as many entries. fm must be non-null because of the !!.
     */
    class PagerAdapter(
        fm: FragmentManager?,
        private val titles: ArrayList<String>,
        private val fragments: ArrayList<Fragment>
    ) :
        FragmentPagerAdapter(fm!!) {
        override fun getPageTitle(position: Int): CharSequence {
            return titles[position]
        }

        override fun getItem(position: Int): Fragment {
            return fragments[position]
        }

        override fun getCount(): Int {
            return fragments.size
        }

        /**
         * The id comes from the position, so each of the two fragments keeps a stable id across
         * activity recreation for FragmentPagerAdapter to tag and reuse.
         */
        override fun getItemId(position: Int): Long {
            return position.toLong()
        }

    }

}
