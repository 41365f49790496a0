/*
 * Shows a form for creating a new map marker point at a given coordinate, or for editing an
 * existing PointEntity. Each factory method stores either the entity or a Point in the arguments,
 * and onCreate reads them back. From then on, whether pointEntity is null decides add mode or edit
 * mode: it sets the button label, the save path, the leave prompt and which tag starts checked.
 * Tags are picked either from a five-column quick grid or from a full list on a panel that slides
 * in, and every pick in the list is copied back into the grid. New points go through
 * PointViewModel.insertPoint, edits are written straight through TelrolioPointManage, and the
 * outcome reaches the host through OnListener.
 */
package com.telrolio.catchxblack.ui.fragment.points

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
import com.telrolio.catchxblack.R
import com.telrolio.catchxblack.app.CatchXBlackApp
import com.telrolio.catchxblack.base.BaseBlackFragment
import com.telrolio.catchxblack.databinding.CatchxBlackFragmentAddMakerPointBinding
import com.telrolio.catchxblack.ui.adapter.AddPointTagAdapter
import com.telrolio.catchxblack.ui.adapter.ImgMultiAddAdapter
import com.telrolio.catchxblack.ui.adapter.PointTagAdapter
import com.telrolio.catchxblack.ui.viewmodel.PointViewModel
import com.telrolio.database.TelrolioPointManage
import com.telrolio.database.entity.PointEntity
import com.telrolio.droneBase.ext.launch
import java.math.BigDecimal
import java.util.UUID

@Deprecated("迁移至 com.telrolio.droneBase.ui.fragment.PointMakerAddFragment")
class AddMakerPointFragment : BaseBlackFragment<CatchxBlackFragmentAddMakerPointBinding>() {

    /**
     * Quick tag grid; getCheckLabel() supplies the tagId and media that addPoint, editPoint and
     * getIsEditedContext read.
     */
    private val mTagsAdapter by lazy { AddPointTagAdapter() }

    /**
     * Full tag list on the llTags panel; after each pick its data order is pushed into
     * mTagsAdapter, so the grid position and the list position point to the same tag.
     */
    private val mMoreTagsAdapter by lazy { PointTagAdapter() }

    /**
     * Photo grid; imgList holds the paths that are joined with commas into pointPics, and an item
     * with an empty imgurl acts as the add button.
     */
    private val mPicAdapter by lazy { ImgMultiAddAdapter() }

    /**
     * Non-null only when the fragment was created by editMaker; every add-versus-edit branch tests
     * this field.
     */
    private var pointEntity: PointEntity? = null

    /**
     * Set only by addMaker; if it is null, addPoint stores 0.0 for both coordinates.
     */
    private var mLatLng: Point? = null

    private val pointViewModel by activityViewModels<PointViewModel>()

    /**
     * Host callbacks; every call uses ?., so events are dropped until setOnListener has been
     * called.
     */
    private var onListener: OnListener? = null

    /**
     * Becomes true the first time the name field gains focus and is never reset; after that, tag
     * picks only overwrite the name while it is empty.
     */
    private var mEditedName = false

    /**
     * Listeners are attached first, then the tag and photo adapters are set up, and only then does
     * initData fill the fields, so mPicAdapter exists before addImg runs.
     */
    override fun initCreate() {
        // swallow clicks on the root so they don't reach the views below
        mBinding.root.clickWithTrigger {
        }
        mBinding.tvCancel.clickWithTrigger {
            // Add mode always asks before leaving; edit mode asks only when getIsEditedContext
            // finds a field that differs from the saved entity.
            if (pointEntity == null || getIsEditedContext()) {
                MessageDialog.Builder(requireContext())
                    .setTitle(getString(R.string.catchx_leave_confirm))
                    .setMessage(getString(R.string.catchx_leave_content_not_save))
                    .setConfirm(getString(R.string.catchx_leave))
                    .setListener(object : MessageDialog.OnListener {
                        override fun onConfirm(dialog: BaseDialog) {
                            pointEntity?.let {
                                // Sends the entity's saved tagId (with an empty title) through
                                // selectorTag, so the last tag the host hears about is the stored
                                // one rather than one picked on this screen.
                                onListener?.selectorTag(PointTag(it.tagId, ""))
                            }
                            onListener?.back()
                        }

                        override fun onCancel(dialog: BaseDialog) {
                        }

                    })
                    .show()
            } else {
                onListener?.back()

            }

         }
        // The presence of pointEntity alone chooses between updating in place and inserting a new
        // row.
        mBinding.tvAdd.clickWithTrigger {
            if (pointEntity != null) {
                //更新点位
                editPoint()
            } else {
                //插入点位
                addPoint()
            }
        }

        mBinding.etName.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(editable: Editable?) {
                // Runs on every change, including the setText calls from initData and from tag
                // picks, so the counter always matches the field.
                mBinding.tvNameLimit.text = "${editable?.length}/25"
            }

        })
        mBinding.etDesc.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(editable: Editable?) {
                mBinding.tvDescLimit.text = "${editable?.length}/50"
            }

        })
        initTags()
        initPics()
        initLiveData()
        pointEntity?.let { initData(it) }
    }

    /**
     * Edit mode only; pointPics is split on commas and each part becomes a photo, e.g.
     * "a.jpg,b.jpg" gives two items.
     */
    private fun initData(pointEntity: PointEntity) {
        mBinding.tvAdd.setText(R.string.catchx_map_mark_save)
        mBinding.etName.setText(pointEntity.pointName)
        mBinding.etDesc.setText(pointEntity.descriptions)
        if (pointEntity.pointPics.isNotEmpty()) {
            Log.d("dev--", "addImg: ${pointEntity.pointPics}")
            val s = pointEntity.pointPics.split(",")
            for (s1 in s) {
                mPicAdapter.addImg(s1)
            }
        }
    }

    /**
     * The loading dialog shown here is hidden by loadFailure when the view model reports an error.
     */
    private fun addPoint() {
        showLoadingDialog()
        val entity = PointEntity()
        entity.pointId = UUID.randomUUID().toString()
        // Rounds through the decimal string form of the double to six places, half up; e.g.
        // 31.2345675 becomes 31.234568.
        entity.latitude = BigDecimal((mLatLng?.latitude() ?: 0.0).toString()).setScale(6, BigDecimal.ROUND_HALF_UP)
            .toDouble()
        entity.longitude =
            BigDecimal((mLatLng?.longitude() ?: 0.0).toString()).setScale(6, BigDecimal.ROUND_HALF_UP)
                .toDouble()
        entity.userId = UserManager.userId
        // Type 4 is also the value that editPoint gives to points of type 1 or 3.
        entity.type = 4
        entity.deviceType = 0
        entity.descriptions = mBinding.etDesc.text.toString()
        entity.tagId = mTagsAdapter.getCheckLabel().tagId
        entity.tagImg = mTagsAdapter.getCheckLabel().media
        entity.pointName = mBinding.etName.text.toString()
        entity.pointPics = mPicAdapter.imgList.joinToString(",")
        // New points start at statusId 1; editPoint keeps 1 and changes any other value to 2.
        entity.statusId = 1
        pointViewModel.insertPoint(entity)
    }

    /**
     * Writes the form values into pointEntity itself before saving, so getIsEditedContext compares
     * against these values from then on.
     */
    private fun editPoint() {
        showLoadingDialog()
        pointEntity?.let {
            // Points of type 1 or 3 are converted to type 4, and if they have no tag the host is
            // told which label is now checked.
            if (it.type == 1 || it.type == 3) {
                it.type = 4
                if (it.tagId.isNullOrEmpty()) onListener?.selectorTag(mTagsAdapter.getCheckLabel())
            }
            it.tagId = mTagsAdapter.getCheckLabel().tagId
            it.tagImg = mTagsAdapter.getCheckLabel().media
            it.pointName = mBinding.etName.text.toString()
            it.descriptions = mBinding.etDesc.text.toString()
            it.pointPics = mPicAdapter.imgList.joinToString(",")
            it.updateTime = System.currentTimeMillis()
            // For example, 1 stays 1, while 0 or 3 becomes 2.
            it.statusId =
                if (it.statusId == 1) 1 else 2
            // On success the loading dialog is hidden, a saved toast is shown and the host gets
            // the updated entity; failBack hides the dialog and shows the error message.
            launch(this, block = {
                TelrolioPointManage.getInstance().updatePoint(CatchXBlackApp.instance(), it)
                hideLoadingDialog()
                ToastUtils.show(R.string.catchx_map_mark_saved)
                onListener?.updated(it)
            }, failBack = { code, msg ->
                hideLoadingDialog()
                ToastUtils.show(msg)
            })
        }
    }

    private fun initPics() {
        mBinding.rlvImgs.layoutManager = GridLayoutManager(requireContext(), 3)
        mBinding.rlvImgs.adapter = mPicAdapter
        mPicAdapter.setOnItemClickListener { _, _, position ->
            if (mPicAdapter.data[position].imgurl.isEmpty()) {
                chooseImages()
            } else {
                ImageWatchDialog.Builder(requireContext())
                    .setImages(mPicAdapter.imgList, position)
                    .show()
            }
        }
        // The child click is the remove control; it marks the photos as edited before dropping the
        // item.
        mPicAdapter.setOnItemChildClickListener { _, _, position ->
            isEditedContext = true
            mPicAdapter.removeImg(position)
        }
    }

    /**
     * Set to true when photos are added from the camera or gallery, or removed; getIsEditedContext
     * does not read this field.
     */
    private var isEditedContext = false

    /**
     * Loads the tag list, and in edit mode marks the tag whose tagId matches the entity as checked
     * before both adapters get the list.
     */
    private fun initTags() {
        val pointTag = PointTagsUtils.getPointTag()
        pointEntity?.let {
            pointTag.forEach { pointTag ->
                if (pointTag.tagId == it.tagId) {
                    pointTag.isCheck = true
                }
            }
            // sortByDescending is stable, so checked tags move to the front while the rest keep
            // their relative order.
            mMoreTagsAdapter.data.let { pointTags ->
                if (pointTags.size > 1) pointTags.sortByDescending { it.isCheck }
            }
        }
        mTagsAdapter.setLabelData(pointTag)
        mMoreTagsAdapter.setNewInstance(pointTag)
        // The back arrow on the tag panel slides the content from -300dp back to 0 while the panel
        // leaves to +300dp. Content is made visible at once so it shows during the slide, and
        // llTags is hidden only when the animation ends.
        mBinding.ivMoreTagBack.clickWithTrigger {
            val animator0 = ObjectAnimator.ofFloat(
                mBinding.llContent,
                "translationX",
                getDp(-300).toFloat(),
                0f
            )
            val animator1 = ObjectAnimator.ofFloat(mBinding.llTags, "translationX", 0f, getDp(300).toFloat())
            val animatorSet = AnimatorSet()
            animatorSet.playTogether(animator0, animator1)
            animatorSet.addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animator: Animator) {
                }

                override fun onAnimationEnd(animator: Animator) {
                    mBinding.llTags.visibility = View.GONE
                }

                override fun onAnimationCancel(animator: Animator) {
                }

                override fun onAnimationRepeat(animator: Animator) {
                }

            })
            animatorSet.start()
            mBinding.llContent.visibility = View.VISIBLE
        }
        mBinding.rlvTags.adapter = mTagsAdapter
        mBinding.rlvTags.layoutManager = GridLayoutManager(requireContext(), 5)
        // The fifth cell (position 4) opens the full-list panel instead of checking a tag; this is
        // the mirror of the back-arrow animation, with llContent hidden when it ends.
        mTagsAdapter.setOnItemClickListener { _, view, position ->
            if (position == 4) {
                val animator0 = ObjectAnimator.ofFloat(
                    mBinding.llContent,
                    "translationX",
                    0f,
                    getDp(-300).toFloat()
                )
                val animator1 = ObjectAnimator.ofFloat(mBinding.llTags, "translationX", getDp(300).toFloat(), 0f)
                val animatorSet = AnimatorSet()
                animatorSet.playTogether(animator0, animator1)
                animatorSet.addListener(object : Animator.AnimatorListener {
                    override fun onAnimationStart(animator: Animator) {
                    }

                    override fun onAnimationEnd(animator: Animator) {
                        mBinding.llContent.visibility = View.GONE
                    }

                    override fun onAnimationCancel(animator: Animator) {
                    }

                    override fun onAnimationRepeat(animator: Animator) {
                    }

                })
                animatorSet.start()
                mBinding.llTags.visibility = View.VISIBLE
            } else {
                // The name is filled from mMoreTagsAdapter at the same position, which depends on
                // both adapters holding the same order.
                mTagsAdapter.setCheck(position)
                if (mTagsAdapter.data[position].isCheck) {
                    // For example, if the user has focused the field and typed "Dock", picking a
                    // tag leaves "Dock"; if the field is empty or was never focused, it takes the
                    // tag title.
                    if (mBinding.etName.text.isNullOrEmpty() || !mEditedName) {
                        mBinding.etName.setText(mMoreTagsAdapter.data[position].title)
                        mBinding.etName.setSelection(mMoreTagsAdapter.data[position].title.length)
                    }
                } else {
                    if (mBinding.etName.text.isNullOrEmpty() || !mEditedName) mBinding.etName.setText(
                        ""
                    )
                }
                val ivTag = view.findViewById<AppCompatImageView>(R.id.iv_tag)
                onListener?.selectorTag(mTagsAdapter.getCheckLabel())
            }

        }

        mBinding.rlvMoreTags.adapter = mMoreTagsAdapter
        mBinding.rlvMoreTags.layoutManager = LinearLayoutManager(requireContext())
        // A pick in the full list checks the tag, tells the host, may fill the name, moves the
        // checked tag first, copies that order into the grid and slides back to the form.
        mMoreTagsAdapter.setOnItemClickListener { _, view, position ->
            mMoreTagsAdapter.setCheck(position)
            val ivTag = view.findViewById<AppCompatImageView>(R.id.iv_tag)
            onListener?.selectorTag(mMoreTagsAdapter.data[position])
            if (mBinding.etName.text.isNullOrEmpty() || !mEditedName) {
                mBinding.etName.setText(mMoreTagsAdapter.data[position].title)
                mBinding.etName.setSelection(mMoreTagsAdapter.data[position].title.length)
            }
            // The checked tag ends up at index 0, so once setLabelData runs it sits in the grid's
            // first cell, well before the position-4 cell.
            mMoreTagsAdapter.data.let { pointTags ->
                if (pointTags.size > 1) pointTags.sortByDescending { it.isCheck }
            }

            mMoreTagsAdapter.notifyDataSetChanged()
            mTagsAdapter.setLabelData(mMoreTagsAdapter.data)
            val animator0 = ObjectAnimator.ofFloat(
                mBinding.llContent,
                "translationX",
                getDp(-300).toFloat(),
                0f
            )
            val animator1 = ObjectAnimator.ofFloat(mBinding.llTags, "translationX", 0f, getDp(300).toFloat())
            val animatorSet = AnimatorSet()
            animatorSet.playTogether(animator0, animator1)
            animatorSet.addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animator: Animator) {
                }

                override fun onAnimationEnd(animator: Animator) {
                    mBinding.llTags.visibility = View.GONE
                }

                override fun onAnimationCancel(animator: Animator) {
                }

                override fun onAnimationRepeat(animator: Animator) {
                }

            })
            animatorSet.start()
            mBinding.llContent.visibility = View.VISIBLE
        }
        mBinding.etName.setOnFocusChangeListener { view, hasFocus ->
            if (hasFocus) {
                mEditedName = true
            }

        }

    }


    /**
     * The first menu entry uses the camera and needs the camera and storage permissions; the
     * second opens the gallery and needs only storage.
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
                override fun onSelected(dialog: BaseDialog, position: Int, data: String) {
                    if (position == 0) {
                        XXPermissions.with(mActivity)
                            .permission(Permission.CAMERA)
                            .permission(getStoragePermissions())
                            .request(object : OnPermissionCallback {
                                override fun onGranted(
                                    permissions: MutableList<String>,
                                    all: Boolean
                                ) {
                                    // Nothing happens unless every requested permission was
                                    // granted; a partial grant adds no photo.
                                    if (all) {
                                        PictureSelectorUtil.openCamera(this@AddMakerPointFragment) {
                                            mPicAdapter.addImg(it)
                                            isEditedContext = true
                                        }
                                    }
                                }

                                override fun onDenied(
                                    permissions: MutableList<String>,
                                    never: Boolean
                                ) {
                                    // The denial dialog offers to open the system permission page
                                    // for the camera.
                                    MessageDialog.Builder(mActivity)
                                        .setMessage(com.telrolio.base.R.string.base_permissions_camera_hint)
                                        .setConfirm(R.string.catchx_go_setting)
                                        .setListener(object : MessageDialog.OnListener {
                                            override fun onConfirm(dialog: BaseDialog) {
                                                XXPermissions.startPermissionActivity(
                                                    this@AddMakerPointFragment,
                                                    Permission.CAMERA
                                                )
                                            }

                                            override fun onCancel(dialog: BaseDialog) {
                                            }

                                        })
                                        .show()
                                }
                            })
                    } else {
                        XXPermissions.with(mActivity)
                            .permission(getStoragePermissions())
                            .request(object : OnPermissionCallback {
                                override fun onGranted(
                                    permissions: MutableList<String>,
                                    all: Boolean
                                ) {
                                    if (all) {
                                        // At most 9 photos in total; with 4 already present the
                                        // gallery allows up to 5 more.
                                        val totalSize = 9 - mPicAdapter.imgList.size
                                        val result = ArrayList<LocalMedia>()
                                        PictureSelectorUtil.pictureSelectorImg(
                                            this@AddMakerPointFragment,
                                            totalSize,
                                            result
                                        ) { selectList ->
                                            isEditedContext = true
                                            for (i in selectList.indices) {
                                                val media = selectList[i]
                                                // Prefers the compressed file, then the cropped
                                                // file, then androidQToPath, and falls back to the
                                                // original path.
                                                val path =
                                                    if (media.isCompressed) media.compressPath else if (media.isCut) media.cutPath else if (media.androidQToPath != null) media.androidQToPath else media.path
                                                mPicAdapter.addImg(path)
                                            }
                                        }
                                    }
                                }

                                override fun onDenied(
                                    permissions: MutableList<String>,
                                    never: Boolean
                                ) {
                                    MessageDialog.Builder(mActivity)
                                        .setMessage(com.telrolio.base.R.string.base_permission_photo_hint)
                                        .setConfirm(R.string.catchx_go_setting)
                                        .setListener(object : MessageDialog.OnListener {
                                            override fun onConfirm(dialog: BaseDialog) {
                                                XXPermissions.startPermissionActivity(
                                                    this@AddMakerPointFragment,
                                                    getStoragePermissions()
                                                )
                                            }

                                            override fun onCancel(dialog: BaseDialog) {
                                            }

                                        })
                                        .show()
                                }
                            })
                    }

                }
            })
            .show()
    }


    /**
     * Hides the loading dialog that addPoint or editPoint showed once a load action reports
     * failure.
     */
    override fun loadFailure(actionType: String, code: Int, message: String?) {
        super.loadFailure(actionType, code, message)
        hideLoadingDialog()
    }

    fun setOnListener(listener: OnListener) {
        onListener = listener
    }

    private fun initLiveData() {
    }

    /**
     * Returns false in add mode. In edit mode it compares each saved field with the current form;
     * photos are compared as a joined string, so a different order also counts as a change.
     */
    fun getIsEditedContext(): Boolean {
        pointEntity ?: return false
        var hasChanges = false
        pointEntity?.let {
            if (it.tagId != mTagsAdapter.getCheckLabel().tagId) hasChanges = true
            if (it.tagImg != mTagsAdapter.getCheckLabel().media) hasChanges = true
            if (it.pointName != mBinding.etName.text.toString()) hasChanges = true
            if (it.descriptions != mBinding.etDesc.text.toString()) hasChanges = true
            if (it.pointPics != mPicAdapter.imgList.joinToString(",")) hasChanges = true
        }
        return hasChanges

    }

    /**
     * Each factory sets exactly one argument key, and onCreate reads both keys.
     */
    companion object {
        @JvmStatic
        fun editMaker(pointEntity: PointEntity): AddMakerPointFragment {
            val fragment = AddMakerPointFragment()
            val bundle = Bundle().apply {
                putSerializable("point_id", pointEntity)
            }
            fragment.arguments = bundle
            return fragment

        }

        @JvmStatic
        fun addMaker(latLng: Point): AddMakerPointFragment {
            val fragment = AddMakerPointFragment()
            val bundle = Bundle().apply {
                putSerializable("point_latlng", latLng)
            }
            fragment.arguments = bundle
            return fragment

        }
    }

    /**
     * back is used when leaving the form, selectorTag on every tag pick or revert, and updated
     * after a successful edit; updated has an empty default, so hosts may skip it.
     */
    interface OnListener {
        fun back()
        fun added()
        fun selectorTag(pointTag: PointTag)
        fun updated(pointEntity: PointEntity) {}

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // A missing key casts to null, so an add-mode fragment has a null pointEntity and an
            // edit-mode fragment has a null mLatLng.
            pointEntity = it.getSerializable("point_id") as PointEntity?
            mLatLng = it.getSerializable("point_latlng") as Point?
        }
        observeEvent(pointViewModel)
    }

}
