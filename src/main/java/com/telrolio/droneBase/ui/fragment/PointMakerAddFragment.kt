/*
 * Shows a form that either creates a new map marker at a given coordinate or edits an existing
 * PointEntity. The two factory methods put either a Point or a whole PointEntity into the
 * arguments, and onCreate reads them back. From then on, whether pointEntity is null decides
 * between add mode and edit mode everywhere. The user sets a name, a description, a tag and
 * images. The tag comes from a five-cell quick grid or from a sliding full list, and both share
 * the same tag objects. Saving in add mode goes through the activity-scoped PointViewModel; saving
 * in edit mode mutates the held entity, writes it through TelrolioPointManage and reports back
 * through OnListener.
 */
package com.telrolio.droneBase.ui.fragment

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.Gravity
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.Permission
import com.hjq.permissions.XXPermissions
import com.hjq.toast.ToastUtils
import com.luck.picture.lib.entity.LocalMedia
import com.mapbox.geojson.Point
import com.telrolio.base.bean.PointTag
import com.telrolio.base.dialog.BaseDialog
import com.telrolio.base.dialog.ImageWatchDialog
import com.telrolio.base.dialog.MenuDialog
import com.telrolio.base.dialog.MessageDialog
import com.telrolio.base.ext.clickWithTrigger
import com.telrolio.base.ext.getDp
import com.telrolio.base.ext.getStoragePermissions
import com.telrolio.base.manager.UserManager
import com.telrolio.base.utils.PictureSelectorUtil
import com.telrolio.base.utils.PointTagsUtils
import com.telrolio.database.TelrolioPointManage
import com.telrolio.database.entity.PointEntity
import com.telrolio.droneBase.R
import com.telrolio.droneBase.app.BaseDroneApp
import com.telrolio.droneBase.base.BaseDroneFragment
import com.telrolio.droneBase.databinding.DroneBaseFragmentAddMakerPointBinding
import com.telrolio.droneBase.ext.launch
import com.telrolio.droneBase.ui.adapter.ImagesAddBean
import com.telrolio.droneBase.ui.adapter.ImgsMultiAddAdapter
import com.telrolio.droneBase.ui.adapter.PointAddTagAdapter
import com.telrolio.droneBase.ui.adapter.PointTagsAdapter
import com.telrolio.droneBase.ui.viewmodel.PointViewModel
import java.math.BigDecimal
import java.util.UUID

/**
 * The host must call setOnListener to receive back, tag and update callbacks, because every
 * callback is invoked with a safe call and is silently skipped when no listener is set.
 */
class PointMakerAddFragment : BaseDroneFragment<DroneBaseFragmentAddMakerPointBinding>() {

    companion object {

        /**
         * Add-mode factory. Only "point_latlng" is set, so onCreate leaves pointEntity null and
         * the Save button later runs addPoint.
         */
        @JvmStatic
        fun addMaker(latLng: Point): PointMakerAddFragment {
            val fragment = PointMakerAddFragment()
            val args = Bundle()
            args.putSerializable("point_latlng", latLng)
            fragment.arguments = args
            return fragment
        }

        /**
         * Edit-mode factory. The whole entity, not just an id, is serialized under the key
         * "point_id", so the fragment edits that deserialized object.
         */
        @JvmStatic
        fun editMaker(pointEntity: PointEntity): PointMakerAddFragment {
            val fragment = PointMakerAddFragment()
            val args = Bundle()
            args.putSerializable("point_id", pointEntity)
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Non-null only in edit mode. It is publicly readable but can only be assigned here, and
     * editPoint mutates this same object in place.
     */
    var pointEntity: PointEntity? = null
        private set
    /**
     * Set only in add mode. addPoint falls back to 0.0 for both coordinates when it is null.
     */
    private var mLatLng: Point? = null

    private var onListener: OnListener? = null
    /**
     * The quick grid and the full list below are both filled in initTags with the same tag
     * objects, so a check flag set through one adapter's items is visible in the other's data.
     */
    private val mTagsAdapter: PointAddTagAdapter by lazy { PointAddTagAdapter() }
    private val mMoreTagsAdapter: PointTagsAdapter by lazy { PointTagsAdapter() }
    private val mPicAdapter: ImgsMultiAddAdapter by lazy { ImgsMultiAddAdapter() }

    /**
     * Shared with the host activity, so the activity observes the same instance that receives
     * insertPoint.
     */
    private val pointViewModel: PointViewModel by activityViewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Only one of the two keys is present in each factory's bundle, so the other cast yields
        // null.
        arguments?.let {
            pointEntity = it.getSerializable("point_id") as PointEntity?
            mLatLng = it.getSerializable("point_latlng") as Point?
        }

        // Registered in onCreate, before the view exists. Failures reported through it reach the
        // loadFailure override at the bottom of this class.
        observeEvent(pointViewModel)
    }

    override fun initCreate() {
        mBinding.root.clickWithTrigger { }
        mBinding.tvCancel.clickWithTrigger {
            // Add mode always asks for confirmation before leaving. Edit mode asks only when
            // getIsEditedContext finds a field that differs from the stored entity; otherwise it
            // goes straight back.
            if (pointEntity == null || getIsEditedContext()) {
                MessageDialog.Builder(requireContext())
                    .setTitle(getString(R.string.drone_base_leave_confirm))
                    .setMessage(getString(R.string.drone_base_leave_content_not_save))
                    .setConfirm(getString(R.string.drone_base_leave))
                    .setListener(object : MessageDialog.OnListener {
                        override fun onConfirm(dialog: BaseDialog?) {
                            // In edit mode, the stored tagId is sent to the host before back(), so
                            // the host is handed the point's saved tag rather than whatever tag
                            // was picked in the form.
                            pointEntity?.let {
                                onListener?.selectorTag(PointTag(it.tagId, ""))
                            }
                            onListener?.back()
                        }

                        override fun onCancel(dialog: BaseDialog?) {
                        }
                    })
                    .show()
            } else {
                onListener?.back()
            }
        }

        // Edit mode saves and returns early, so addPoint runs only when no entity was passed in.
        mBinding.tvAdd.clickWithTrigger {
            pointEntity?.let {
                editPoint()
                return@clickWithTrigger
            }
            addPoint()
        }

        mBinding.etName.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            // Shows the current length against 25, for example typing "Base" shows 4/25. A null
            // Editable would render as "null/25".
            override fun afterTextChanged(s: Editable?) {
                mBinding.tvNameLimit.text = "${s?.length}/25"
            }
        })

        mBinding.etDesc.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            // Same counter for the description, measured against 50.
            override fun afterTextChanged(s: Editable?) {
                mBinding.tvDescLimit.text = "${s?.length}/50"
            }
        })

        // These steps must run after both text watchers are attached. initData's setText calls
        // then refresh the counters, and initTags sets mEditedName before the name field is
        // filled.
        initTags()

        initPics()

        initLiveData()

        pointEntity?.let {
            initData(it)
        }
    }

    private fun initData(pointEntity: PointEntity) {
        // The button label switches to the save text only in edit mode.
        mBinding.tvAdd.setText(R.string.drone_base_map_mark_save)
        mBinding.etName.setText(pointEntity.pointName)
        mBinding.etDesc.setText(pointEntity.descriptions)
        // Images are stored as one comma-joined string, for example "a.jpg,b.jpg" becomes two
        // addImg calls. The emptiness check matters because splitting an empty string would yield
        // one empty entry.
        if (pointEntity.pointPics.isNotEmpty()) {
            Log.d("wu--", "addImg: ${pointEntity.pointPics}")
            for (url in pointEntity.pointPics.split(",")) {
                mPicAdapter.addImg(url)
            }
        }
    }

    /**
     * The loading dialog shown here is hidden by loadFailure on error. The new entity goes to the
     * shared view model, and this method hides nothing itself.
     */
    private fun addPoint() {
        showLoadingDialog()
        val insert = PointEntity()
        // A random UUID string becomes the new point's id.
        insert.pointId = UUID.randomUUID().toString()
        // Each coordinate goes through its decimal string into BigDecimal, so rounding works on
        // the printed digits rather than the binary double. For example, 31.2304567 rounds half-up
        // to 31.230457.
        insert.latitude =
            BigDecimal((mLatLng?.latitude() ?: 0.0).toString()).setScale(6, BigDecimal.ROUND_HALF_UP).toDouble()
        insert.longitude =
            BigDecimal((mLatLng?.longitude() ?: 0.0).toString()).setScale(6, BigDecimal.ROUND_HALF_UP)
                .toDouble()
        insert.userId = UserManager.getUserId()
        // New points always get type 4, deviceType 0 and statusId 1. editPoint forces the same
        // type and keeps statusId 1 unchanged.
        insert.type = 4
        insert.deviceType = 0
        insert.descriptions = mBinding.etDesc.text.toString()
        // The tag id and image both come from the label currently checked in the quick grid.
        insert.tagId = mTagsAdapter.getCheckLabel().tagId
        insert.tagImg = mTagsAdapter.getCheckLabel().media
        insert.pointName = mBinding.etName.text.toString()
        // Joined with commas in the same format that initData splits and getIsEditedContext
        // compares.
        insert.pointPics = mPicAdapter.getImgList().joinToString(",")
        insert.statusId = 1
        pointViewModel.insertPoint(insert)
    }

    /**
     * Mutates the held entity directly, so pointEntity reflects the form values even if the
     * database write then fails.
     */
    private fun editPoint() {
        showLoadingDialog()
        pointEntity?.apply {
            // When a point of another type is converted and had no tag, the host is told about the
            // currently checked label before the tag fields are overwritten.
            if (type != 4) {
                type = 4
                if (tagId.isNullOrEmpty()) {
                    onListener?.selectorTag(mTagsAdapter.getCheckLabel())
                }
            }
            tagId = mTagsAdapter.getCheckLabel().tagId
            tagImg = mTagsAdapter.getCheckLabel().media
            pointName = mBinding.etName.text.toString()
            descriptions = mBinding.etDesc.text.toString()
            pointPics = mPicAdapter.getImgList().joinToString(",")
            // Time in milliseconds since the epoch.
            updateTime = System.currentTimeMillis()
            // A point that is still pending insertion keeps its "added" status
            statusId = if (statusId != 1) 2 else 1
        }?.let {
            // The success block runs the update, then hides the dialog, shows a toast and passes
            // the mutated entity to updated(). The error block only hides the dialog and shows the
            // message.
            launch({
                TelrolioPointManage.getInstance().updatePoint(BaseDroneApp.instance(), it)
                hideLoadingDialog()
                ToastUtils.show(R.string.drone_base_map_mark_saved)
                onListener?.updated(it)
            }) { code, message ->
                hideLoadingDialog()
                ToastUtils.show(message)
            }
        }
    }

    private fun initPics() {
        // Image thumbnails are laid out three per row.
        mBinding.rlvImgs.layoutManager = GridLayoutManager(requireContext(), 3)
        mBinding.rlvImgs.adapter = mPicAdapter

        mPicAdapter.setOnItemClickListener { adapter, view, position ->
            val item = mPicAdapter.data[position] as ImagesAddBean

            // An item with an empty imgurl acts as the add slot and opens the source menu. Any
            // other item opens the viewer over the full image list, starting at the tapped
            // position.
            if (item.imgurl.isEmpty()) {
                //选择照片
                chooseImages()
            } else {
                ImageWatchDialog.Builder(requireContext()).setImages(mPicAdapter.getImgList(), position).show()
            }
        }

        // The child click removes that image and marks the form as edited.
        mPicAdapter.setOnItemChildClickListener { adapter, view, position ->
            isEditedContext = true
            mPicAdapter.removeImg(position)
        }
    }

    private fun initTags() {
        // The same list instance is handed to both adapters, so marking the saved tag here checks
        // it in both views.
        val tagsList = PointTagsUtils.getPointTag()
        pointEntity?.let {
            for (tag in tagsList) {
                // mEditedName becomes true when the saved name differs from the tag's title, which
                // protects a custom name from being replaced later. For example, tag "Tree" with
                // name "Tree" gives false, so choosing another tag renames the point.
                if (tag.tagId == it.tagId) {
                    tag.isCheck = true
                    mEditedName = tag.title != it.pointName
                }
            }
        }
        mTagsAdapter.setLabelData(tagsList)
        mMoreTagsAdapter.setNewInstance(tagsList)

        // Closes the full tag list. Content slides from -300dp back to 0 while the tag panel
        // slides from 0 to 300dp. Content is made visible immediately so it shows during the
        // slide, and the tag panel is hidden only when the animation ends.
        mBinding.ivMoreTagBack.clickWithTrigger {
            //平移动画
            val llContent =
                ObjectAnimator.ofFloat(mBinding.llContent, "translationX", getDp(-300).toFloat(), 0f)
            val llTags = ObjectAnimator.ofFloat(mBinding.llTags, "translationX", 0f, getDp(300).toFloat())
            val set = AnimatorSet()
            set.playTogether(llContent, llTags)
            set.addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {

                }

                override fun onAnimationEnd(animation: Animator) {
                    mBinding.llTags.visibility = View.GONE
                }

                override fun onAnimationCancel(animation: Animator) {
                }

                override fun onAnimationRepeat(animation: Animator) {
                }

            })
            set.start()
            mBinding.llContent.visibility = View.VISIBLE
        }
        mBinding.rlvTags.adapter = mTagsAdapter
        // Five cells per row. The cell at position 4 opens the full list instead of selecting a
        // tag.
        mBinding.rlvTags.layoutManager = GridLayoutManager(requireContext(), 5)
        mTagsAdapter.setOnItemClickListener { adapter, view, position ->
            if (position == 4) {
                //其他标签 平移动画
                val llContent =
                    ObjectAnimator.ofFloat(mBinding.llContent, "translationX", 0f, getDp(-300).toFloat())
                val llTags = ObjectAnimator.ofFloat(mBinding.llTags, "translationX", getDp(300).toFloat(), 0f)
                val set = AnimatorSet()
                set.playTogether(llContent, llTags)
                set.addListener(object : Animator.AnimatorListener {
                    override fun onAnimationStart(animation: Animator) {

                    }

                    override fun onAnimationEnd(animation: Animator) {
                        mBinding.llContent.visibility = View.GONE
                    }

                    override fun onAnimationCancel(animation: Animator) {
                    }

                    override fun onAnimationRepeat(animation: Animator) {
                    }

                })
                set.start()
                mBinding.llTags.visibility = View.VISIBLE

            } else {
                // After setCheck, the item's isCheck flag decides the outcome. Checked fills the
                // name with the tag title and puts the cursor at the end; unchecked clears the
                // name. Both happen only when the name is empty or not yet edited by the user.
                mTagsAdapter.setCheck(position)
                if (mTagsAdapter.data[position].isCheck) {
                    if (mBinding.etName.text.isNullOrEmpty() || !mEditedName) {
                        mBinding.etName.setText(mTagsAdapter.data[position].title)
                        mBinding.etName.setSelection(mTagsAdapter.data[position].title.length)
                    }
                } else {
                    if (mBinding.etName.text.isNullOrEmpty() || !mEditedName) {
                        mBinding.etName.setText("")
                    }
                }
                val imageView = view.findViewById<AppCompatImageView>(R.id.iv_tag)
                // The host gets the currently checked label after every selection change in the
                // grid.
                onListener?.selectorTag(mTagsAdapter.getCheckLabel())
            }
        }

        mBinding.rlvMoreTags.adapter = mMoreTagsAdapter
        mBinding.rlvMoreTags.layoutManager = LinearLayoutManager(requireContext())
        // Choosing from the full list checks it, notifies the host and fills the name under the
        // same rule as the grid. It also mirrors the choice into the quick grid through
        // setCheckMoreLabel, then slides the form back in.
        mMoreTagsAdapter.setOnItemClickListener { adapter, view, position ->
            mMoreTagsAdapter.setCheck(position)
            val imageView = view.findViewById<AppCompatImageView>(R.id.iv_tag)
            onListener?.selectorTag(mMoreTagsAdapter.data[position])

            if (mBinding.etName.text.isNullOrEmpty() || !mEditedName) {
                mBinding.etName.setText(mMoreTagsAdapter.data[position].title)
                mBinding.etName.setSelection(mMoreTagsAdapter.data[position].title.length)
            }

            mTagsAdapter.setCheckMoreLabel(mMoreTagsAdapter.data[position])
            //平移动画
            val llContent =
                ObjectAnimator.ofFloat(mBinding.llContent, "translationX", getDp(-300).toFloat(), 0f)
            val llTags = ObjectAnimator.ofFloat(mBinding.llTags, "translationX", 0f, getDp(300).toFloat())
            val set = AnimatorSet()
            set.playTogether(llContent, llTags)
            set.addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {

                }

                override fun onAnimationEnd(animation: Animator) {
                    mBinding.llTags.visibility = View.GONE
                }

                override fun onAnimationCancel(animation: Animator) {
                }

                override fun onAnimationRepeat(animation: Animator) {
                }

            })
            set.start()
            mBinding.llContent.visibility = View.VISIBLE
        }
        // Just focusing the name field counts as editing, even without typing, so later tag
        // choices stop overwriting the name.
        mBinding.etName.onFocusChangeListener =
            View.OnFocusChangeListener { v, hasFocus -> if (hasFocus) mEditedName = true }
    }

    /**
     * True once the name should be treated as user-chosen. It is set by initTags in edit mode and
     * by focus on the name field.
     */
    private var mEditedName: Boolean = false

    /**
     * 是否编辑了内容
     */
    fun getIsEditedContext(): Boolean {
        // Compares each stored field against the current form values, joining images the same way
        // saving does. For example, removing one image changes the joined string, so the result is
        // true. In add mode it always returns false.
        pointEntity?.let {
            //对比UI控件变化
            return (it.tagId != mTagsAdapter.getCheckLabel().tagId
                    || it.tagImg != mTagsAdapter.getCheckLabel().media
                    || it.pointName != mBinding.etName.text.toString()
                    || it.descriptions != mBinding.etDesc.text.toString()
                    || it.pointPics != mPicAdapter.getImgList().joinToString(","))
        }
        return false
    }

    /**
     * Set to true by the camera, gallery and remove-image paths. The cancel handler consults
     * getIsEditedContext instead.
     */
    var isEditedContext = false
    /**
     * Offers two sources from a menu: position 0 opens the camera, and any other position opens
     * the gallery.
     */
    private fun chooseImages() {
        MenuDialog.Builder(requireContext())
            .setWidth(getDp(254))
            .setAnimStyle(-1)
            .setGravity(Gravity.CENTER)
            .setList(
                mutableListOf(
                    getString(com.telrolio.base.R.string.base_take_photo),
                    getString(com.telrolio.base.R.string.base_selector_photo)
                )
            )
            .setListener(object : MenuDialog.OnListener<String> {

                override fun onCancel(dialog: BaseDialog?) {
                    super.onCancel(dialog)
                }

                override fun onSelected(
                    dialog: BaseDialog?,
                    position: Int,
                    data: String
                ) {
                    when (position) {
                        0 -> {
                            XXPermissions.with(mActivity).permission(Permission.CAMERA)
                                .permission(getStoragePermissions())
                                .request(object : OnPermissionCallback {
                                    override fun onGranted(
                                        permissions: MutableList<String>,
                                        all: Boolean
                                    ) {
                                        // Proceeds only when every requested permission was
                                        // granted, so a partial grant does nothing.
                                        if (all) {
                                            PictureSelectorUtil.openCamera(this@PointMakerAddFragment) { file ->
                                                mPicAdapter.addImg(file)
                                                isEditedContext = true
                                            }
                                        }
                                    }

                                    override fun onDenied(
                                        permissions: MutableList<String>,
                                        never: Boolean
                                    ) {
                                        // On denial, offers to open the system permission page for
                                        // the camera.
                                        MessageDialog.Builder(mActivity)
                                            .setMessage(com.telrolio.base.R.string.base_permissions_camera_hint)
                                            .setConfirm(R.string.drone_base_go_setting)
                                            .setListener(object : MessageDialog.OnListener {
                                                override fun onConfirm(dialog: BaseDialog?) {
                                                    XXPermissions.startPermissionActivity(
                                                        this@PointMakerAddFragment,
                                                        Permission.CAMERA
                                                    )
                                                }

                                                override fun onCancel(dialog: BaseDialog?) {
                                                }
                                            })
                                            .show()
                                    }

                                })
                        }

                        else -> {
                            XXPermissions.with(mActivity)
                                .permission(getStoragePermissions())
                                .request(object : OnPermissionCallback {
                                    override fun onGranted(
                                        permissions: MutableList<String>,
                                        all: Boolean
                                    ) {
                                        if (all) {
                                            val selectList: ArrayList<LocalMedia> = arrayListOf()
                                            // The gallery may return at most 9 minus the current
                                            // count, for example five more when four images are
                                            // already attached.
                                            val max = 9 - mPicAdapter.getImgList().size
                                            PictureSelectorUtil.pictureSelectorImg(
                                                this@PointMakerAddFragment,
                                                max,
                                                selectList
                                            ) { list ->
                                                isEditedContext = true
                                                // Each picked item uses the first available path in
                                                // this order: compressed, cropped, androidQToPath,
                                                // then the original path.
                                                for (item in list) {
                                                    var path = ""
                                                    if (item.isCompressed) {
                                                        path = item.compressPath
                                                    } else if (item.isCut) {
                                                        path = item.cutPath
                                                    } else if (item.androidQToPath != null) {
                                                        path = item.androidQToPath
                                                    } else {
                                                        path = item.path
                                                    }
                                                    mPicAdapter.addImg(path)
                                                }
                                            }
                                        }
                                    }

                                    override fun onDenied(
                                        permissions: MutableList<String>,
                                        never: Boolean
                                    ) {
                                        // On denial, offers to open the system permission page for
                                        // the storage permissions.
                                        MessageDialog.Builder(mActivity)
                                            .setMessage(com.telrolio.base.R.string.base_permission_photo_hint)
                                            .setConfirm(R.string.drone_base_go_setting)
                                            .setListener(object : MessageDialog.OnListener {
                                                override fun onConfirm(dialog: BaseDialog?) {
                                                    XXPermissions.startPermissionActivity(
                                                        this@PointMakerAddFragment,
                                                        getStoragePermissions()
                                                    )
                                                }

                                                override fun onCancel(dialog: BaseDialog?) {
                                                }
                                            })
                                            .show()
                                    }
                                })
                        }
                    }
                }
            })
            .show()
    }

    private fun initLiveData() {
    }

    /**
     * Runs the base handling first, then hides the loading dialog opened by a save.
     */
    override fun loadFailure(actionType: String, code: Int, msg: String?) {
        super.loadFailure(actionType, code, msg)
        hideLoadingDialog()
    }

    fun setOnListener(listener: OnListener) {
        onListener = listener
    }

    /**
     * updated() has an empty default body, so hosts override it only if they need the saved
     * entity, while back, selectorTag and added must be implemented.
     */
    interface OnListener {

        fun back()

        fun selectorTag(pointTag: PointTag)

        //更新完成
        fun updated(pointEntity: PointEntity) {

        }

        //新增完成
        fun added()
    }
}
