/*
 * Builds a form that either creates a new map marker point at a given coordinate or edits an
 * existing PointEntity, collecting a name, a description, one tag and a set of pictures. The
 * companion factories store either the entity or the coordinate in the arguments, and onCreate
 * reads them back. From then on, whether pointEntity is set decides the mode: button text, which
 * save path runs, and when cancelling asks for confirmation. Tags are picked in a five-column grid
 * whose fifth cell slides in a full tag list, and each pick is reported to the host through
 * OnListener. Saving fills or mutates a PointEntity and hands it to the activity-scoped
 * PointViewModel, whose LiveData results close the loading dialog and notify the host.
 */
package com.telrolio.social.ui.map

import android.Manifest
import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.Gravity
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.XXPermissions
import com.mapbox.geojson.Point
import com.telrolio.base.bean.PointTag
import com.telrolio.base.dialog.BaseDialog
import com.telrolio.base.dialog.ImageWatchDialog
import com.telrolio.base.dialog.MessageDialog
import com.telrolio.base.ext.clickWithTrigger
import com.telrolio.base.ext.storagePermissions
import com.telrolio.base.manager.UserManager
import com.telrolio.base.utils.PictureSelectorUtil
import com.telrolio.base.utils.PointTagsUtils
import com.telrolio.database.entity.PointEntity
import com.telrolio.social.R
import com.telrolio.social.adapter.AddPointTagAdapter
import com.telrolio.social.adapter.PointTagAdapter
import com.telrolio.social.base.BaseFragment
import com.telrolio.social.databinding.SocialFragmentAddMakerPointBinding
import com.telrolio.social.widget.imgmulti.ImgMultiAddAdapter
import com.telrolio.socialbase.base.NoViewModel
import com.telrolio.socialbase.ext.dp
import com.telrolio.socialbase.ext.toast
import com.telrolio.socialbase.widget.dialog.MenuDialog
import java.math.BigDecimal
import java.util.UUID

/**
 * NoViewModel is its own model type; all data work goes through the activity-scoped pointViewModel
 * instead.
 */
class AddMakerPointFragment : BaseFragment<SocialFragmentAddMakerPointBinding,NoViewModel>(){
    /**
     * Host callback; every call goes through ?. so nothing is reported if setOnListener was never
     * called.
     */
    private var onListener:OnListener? = null
    private val mTagsAdapter by lazy { AddPointTagAdapter() }
    private val mMoreTagsAdapter by lazy { PointTagAdapter() }
    /**
     * Coordinate for a new point, only filled from the addMaker arguments; when it is null,
     * addPoint stores 0.0 for latitude and longitude.
     */
    private var mLatLng: Point? = null
    private val mPicAdapter by lazy { ImgMultiAddAdapter() }
    /**
     * Non-null means edit mode; filled from the "point_id" argument in onCreate and read by the
     * cancel, save and tag set-up code.
     */
    var pointEntity: PointEntity? = null
    /**
     * activityViewModels gives the instance owned by the host activity, so it outlives this
     * fragment and is shared with the activity's other fragments.
     */
    private val pointViewModel: PointViewModel by activityViewModels()
    /**
     * Becomes true when the name or description gains focus, a tag is picked, or the empty picture
     * slot is tapped; in edit mode it decides whether cancel asks before leaving.
     */
    private var isEditedContext = false
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Keys match the ones the companion factories write, and each factory writes only one of
        // them, so exactly one of pointEntity and mLatLng is normally set.
        arguments?.apply {
            pointEntity = getSerializable("point_id") as PointEntity?
            mLatLng = getSerializable("point_latlng") as Point?
        }
        observeEvent(pointViewModel)
    }
    override fun initCreate() {
        mBinding.tvCancel.clickWithTrigger {
            // In add mode the leave dialog always appears; in edit mode it appears only after a
            // change, so an untouched edit leaves at once.
            if (null==pointEntity||isEditedContext) {
                MessageDialog.Builder(requireContext())
                    .setTitle(getString(R.string.social_leave_confirm))
                    .setMessage(getString(R.string.social_leave_content_not_save))
                    .setConfirm(getString(R.string.social_leave))
                    .setListener(object : MessageDialog.OnListener {
                        override fun onConfirm(dialog: BaseDialog?) {
                            // Before leaving an edit, the host gets the point's stored tagId with
                            // an empty title, the tag the saved point still carries regardless of
                            // what was picked in the form.
                            if (null != pointEntity) {
                                onListener?.selectorTag(PointTag(pointEntity!!.tagId, ""))
                            }
                            onListener?.back()
                        }
                        override fun onCancel(dialog: BaseDialog?) {
                        }
                    }).show()
            }else {
                onListener?.back()
            }
        }
        mBinding.tvAdd.clickWithTrigger {
            // The mode comes from the pointEntity field, not from re-reading the arguments.
            if (null!=pointEntity) {
                editPoint()
            }else{
                addPoint()
            }
        }
        mBinding.etName.addTextChangedListener(object : TextWatcher{
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
            override fun afterTextChanged(s: Editable?) {
                // Counter shows the current length over 25; typing "Cafe" shows 4/25.
                mBinding.tvNameLimit.text="${s?.length}/25"
            }
        })
        mBinding.etDesc.addTextChangedListener(object : TextWatcher{
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
            override fun afterTextChanged(s: Editable?) {
                mBinding.tvDescLimit.text="${s?.length}/50"
            }
        })
        // Only gaining focus counts as an edit here, since the text watchers above just update
        // counters.
        mBinding.etDesc.setOnFocusChangeListener { v, hasFocus ->
            if (hasFocus) isEditedContext=true
        }
        // initData runs last, so the stored name, description and pictures go into views whose
        // watchers are already attached; its setText calls also refresh the counters.
        initTags()
        initPics()
        initLiveData()
        pointEntity?.let {
            initData(it)
        }
    }
    /**
     * Set once the name field gains focus; after that, tag picks no longer overwrite or clear a
     * non-empty name.
     */
    private var mEditedName = false
    /**
     * Only called in edit mode, to prefill the form and relabel the add button as save.
     */
    private fun initData(pointEntity: PointEntity) {
        mBinding.tvAdd.text=getString(R.string.social_save)
        mBinding.etName.setText(pointEntity.pointName)
        mBinding.etDesc.setText(pointEntity.descriptions)
        // Pictures are stored as one comma-joined string, so "a.jpg,b.jpg" gives two addImg calls;
        // the empty check avoids split returning [""] and adding an empty path.
        if (pointEntity.pointPics.isNotEmpty())  {
            val split = pointEntity.pointPics.split(",")
            split.forEach {
                mPicAdapter.addImg(it)
            }
        }
    }
    /**
     * Both observers use the fragment as lifecycle owner; each result closes the loading dialog
     * opened by addPoint or editPoint and passes control to the host.
     */
    private fun initLiveData() {
        pointViewModel.addPointEntityId.observe(this) {
            toast(R.string.social_map_add_point_success)
            hideLoadingDialog()
            onListener?.added()
        }
        pointViewModel.updatePointEntityId.observe(this) {
            toast(R.string.social_map_update_point_success)
            hideLoadingDialog()
            onListener?.updated(it)
        }
    }
    /**
     * Builds a fresh entity from the form in add mode and hands it to insertPoint.
     */
    private fun addPoint() {
        showLoadingDialog()
        val pointEntity = PointEntity()
        // A random UUID string gives each new point its own id without asking the database.
        pointEntity.pointId = UUID.randomUUID().toString()  // 点位ID
        // Rounds to six decimals through the double's string form, e.g. 31.2304567 becomes
        // 31.230457 with ROUND_HALF_UP; a missing coordinate becomes 0.0.
        pointEntity.latitude = BigDecimal((mLatLng?.latitude() ?: 0.0).toString()).setScale(6, BigDecimal.ROUND_HALF_UP).toDouble() // 纬度
        pointEntity.longitude =  BigDecimal((mLatLng?.longitude() ?: 0.0).toString()).setScale(6, BigDecimal.ROUND_HALF_UP).toDouble() // 经度
        pointEntity.userId = UserManager.userId

        // Same type value that editPoint forces onto edited points.
        pointEntity.type = 4

        pointEntity.deviceType = 0

        // 点位描述
        pointEntity.descriptions = mBinding.etDesc.text.toString()

        // 添加点位标签
        pointEntity.tagId = mTagsAdapter.checkLabel.tagId

        // 设置当前点位的图标
        pointEntity.tagImg = mTagsAdapter.checkLabel.media

        // 添加点位名称
        pointEntity.pointName = mBinding.etName.text.toString()

        // Joins the current picture list, e.g. ["a","b"] gives "a,b"; an empty list gives "",
        // which initData treats as no pictures.
        pointEntity.pointPics = mPicAdapter.imgList.joinToString(",")

        // 添加点位新增状态
        pointEntity.statusId = 1
        // Success comes back through addPointEntityId in initLiveData; loadFailure closes the
        // dialog on failure.
        pointViewModel.insertPoint(pointEntity)
    }

    /**
     * Edits the held entity in place and passes that same object to updatePoint, so the fragment's
     * pointEntity reflects the saved values.
     */
    private fun editPoint() {
        showLoadingDialog()
        // Copies the field into a local so the rest of the method works on a smart-cast non-null
        // value.
        val pointEntity = this.pointEntity ?: return
        // A point of another type is switched to type 4; if it also had no tag, the host is told
        // the tag now checked in the grid.
        if (pointEntity.type!=4) {
            pointEntity.type=4
            if (pointEntity.tagId.isNullOrEmpty()) onListener?.selectorTag(mTagsAdapter.checkLabel)
        }
        // 选择的标签
        pointEntity.tagId = mTagsAdapter.checkLabel.tagId

        // 设置当前点位的图标
        pointEntity.tagImg = mTagsAdapter.checkLabel.media

        // 编辑点位名称
        pointEntity.pointName = mBinding.etName.text.toString()

        // 点位描述
        pointEntity.descriptions = mBinding.etDesc.text.toString()

        // Rebuilt from the adapter's current list, so added and removed pictures both reach the
        // stored string.
        pointEntity.pointPics = mPicAdapter.imgList.joinToString(",")

        // Update time in epoch milliseconds, set on every save.
        pointEntity.updateTime=System.currentTimeMillis()

        // 点位状态更新
        pointEntity.statusId = 2
        // The result arrives through updatePointEntityId, whose observer passes it to
        // OnListener.updated.
        pointViewModel.updatePoint(pointEntity)
    }


    /**
     * Three-column picture grid.
     */
    private fun initPics() {
        mBinding.rlvImgs.layoutManager=GridLayoutManager(requireContext(),3)
        mBinding.rlvImgs.adapter=mPicAdapter
        // An item with an empty imgurl is the add slot and opens the source menu; any other item
        // opens the viewer at that position over the whole list.
        mPicAdapter.setOnItemClickListener { adapter, view, position ->
            if (mPicAdapter.data[position].imgurl.isEmpty()) {
                isEditedContext=true
                chooseImages()
            } else {
                ImageWatchDialog.Builder(requireContext())
                    .setImages(mPicAdapter.imgList,position).show()
            }
        }
        // A child click removes that picture from the list.
        mPicAdapter.setOnItemChildClickListener { adapter, view, position ->
            mPicAdapter.removeImg(position)
        }
    }
    /**
     * Wires the five-column tag grid and the full tag list, plus the slide animations between the
     * form and the list.
     */
    private fun initTags() {
        // In edit mode, the tag whose tagId equals the point's tagId is marked checked before both
        // adapters receive the list.
        val pointTag = PointTagsUtils.getPointTag()
        pointEntity?.apply {
            pointTag.forEach {
                if (it.tagId==tagId){
                    it.isCheck=true
                }
            }
            if (mMoreTagsAdapter.data.size>1) {
                mMoreTagsAdapter.data.sortWith(compareByDescending { it.isCheck })
            }
        }
        mTagsAdapter.setLabelData(pointTag)
        mMoreTagsAdapter.setNewInstance(pointTag)
        // Back arrow of the full list: the form slides in from 300dp left while the list slides
        // 300dp right. The form is made visible at once so it shows while sliding, and the list is
        // hidden only when the animation ends.
        mBinding.ivMoreTagBack.clickWithTrigger {
            val tr: ObjectAnimator = ObjectAnimator.ofFloat(mBinding.llContent, "translationX", (-300).dp.toFloat(), 0f)
            val to: ObjectAnimator = ObjectAnimator.ofFloat(mBinding.llTags, "translationX", 0f, 300.dp.toFloat())
            val animatorSet = AnimatorSet()
            animatorSet.playTogether(tr, to)
            animatorSet.addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {}
                override fun onAnimationEnd(animation: Animator) {
                    mBinding.llTags.visibility=View.GONE
                }
                override fun onAnimationCancel(animation: Animator) {}
                override fun onAnimationRepeat(animation: Animator) {}
            })
            animatorSet.start()
            mBinding.llContent.visibility=View.VISIBLE

        }
        mBinding.rlvTags.adapter=mTagsAdapter
        mBinding.rlvTags.layoutManager=GridLayoutManager(requireContext(),5)
        // Index 4, the fifth cell of the five-column grid, opens the full list with the reverse
        // slide; any other index is a normal tag pick.
        mTagsAdapter.setOnItemClickListener { adapter, view, i ->
            if (i==4) {
                val tr: ObjectAnimator = ObjectAnimator.ofFloat(mBinding.llContent, "translationX", 0f, (-300).dp.toFloat())
                val to: ObjectAnimator = ObjectAnimator.ofFloat(mBinding.llTags, "translationX", 300.dp.toFloat(), 0f)
                val animatorSet = AnimatorSet()
                animatorSet.playTogether(tr, to)
                animatorSet.addListener(object : Animator.AnimatorListener {
                    override fun onAnimationStart(animation: Animator) {}

                    override fun onAnimationEnd(animation: Animator) {
                        mBinding.llContent.visibility=View.GONE
                    }

                    override fun onAnimationCancel(animation: Animator) {}

                    override fun onAnimationRepeat(animation: Animator) {}
                })
                animatorSet.start()
                mBinding.llTags.visibility=View.VISIBLE
            }else {
                // setCheck toggles the tapped tag. When it ends up checked, the name is filled
                // from the title at the same index in the full list, but only if the name is empty
                // or was never focused.
                mTagsAdapter.setCheck(i)
                if (mTagsAdapter.data[i].isCheck) {
                    val text = mBinding.etName.text
                    if (text.isNullOrEmpty()||!mEditedName)
                    {
                        mBinding.etName.setText(mMoreTagsAdapter.data[i].title)
                        mBinding.etName.setSelection(mMoreTagsAdapter.data[i].title.length)
                    }
                }else{
                    // Unchecking clears the name under the same condition, so a name the user
                    // focused and typed is kept.
                    val text = mBinding.etName.text
                    if (text.isNullOrEmpty()||!mEditedName) {
                        mBinding.etName.setText("")
                    }
                }
                val iv : AppCompatImageView = view.findViewById(R.id.iv_tag)
                // The host gets whatever checkLabel now holds after the toggle.
                onListener?.selectorTag(mTagsAdapter.checkLabel)
                isEditedContext=true
            }
        }
        mBinding.rlvMoreTags.adapter=mMoreTagsAdapter
        mBinding.rlvMoreTags.layoutManager=LinearLayoutManager(requireContext())
        // A pick in the full list checks the tag, tells the host, and may fill the name. It then
        // sorts checked tags first, rebuilds the grid from that order, and slides back to the
        // form.
        mMoreTagsAdapter.setOnItemClickListener { adapter, view, i ->
            isEditedContext=true
            mMoreTagsAdapter.setCheck(i)
            val iv: AppCompatImageView = view.findViewById(R.id.iv_tag)
            onListener?.selectorTag(mMoreTagsAdapter.data[i])
            val text = mBinding.etName.text
            if (text.isNullOrEmpty()||!mEditedName) {
                mBinding.etName.setText(mMoreTagsAdapter.data[i].title)
                mBinding.etName.setSelection(mMoreTagsAdapter.data[i].title.length)
            }
            if (mMoreTagsAdapter.data.size>1) {
                // compareValues(o2, o1) sorts by isCheck descending, and sortWith is stable, so
                // [A, B*, C] becomes [B*, A, C].
                mMoreTagsAdapter.data.sortWith { o1, o2 -> compareValues(o2.isCheck, o1.isCheck) }
            }
            mMoreTagsAdapter.notifyDataSetChanged()
            // The grid is refilled from the reordered full list so both views show the same order.
            mTagsAdapter.setLabelData(mMoreTagsAdapter.data)
            val tr: ObjectAnimator = ObjectAnimator.ofFloat(mBinding.llContent, "translationX", (-300).dp.toFloat(), 0f)
            val to: ObjectAnimator = ObjectAnimator.ofFloat(mBinding.llTags, "translationX", 0f, 300.dp.toFloat())
            val animatorSet = AnimatorSet()
            animatorSet.playTogether(tr, to)
            animatorSet.addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {}
                override fun onAnimationEnd(animation: Animator) {
                    mBinding.llTags.visibility=View.GONE
                }
                override fun onAnimationCancel(animation: Animator) {}
                override fun onAnimationRepeat(animation: Animator) {}
            })
            animatorSet.start()
            mBinding.llContent.visibility=View.VISIBLE
        }
        // Name focus marks both the name and the form as edited.
        mBinding.etName.setOnFocusChangeListener { v, hasFocus ->
            if (hasFocus)  {
                mEditedName=true
                isEditedContext=true
            }
        }
    }
    /**
     * Two-entry menu: position 0 takes a photo, any other position picks from the gallery.
     */
    private fun chooseImages() {
        MenuDialog.Builder(requireContext())
            .setWidth(254.dp)
            .setAnimStyle(-1)
            .setGravity(Gravity.CENTER)
            .setList(mutableListOf(getString(R.string.social_mine_take_photo),getString(R.string.social_mine_selector_photo)))
            .setListener(object :MenuDialog.OnListener<String>{
                override fun onSelected(dialog: BaseDialog?, position: Int, data: String) {
                    if (position==0) {
                        // The camera path asks for the camera plus storage permissions; a photo is
                        // added only when the all flag reports every one granted.
                        XXPermissions.with(mActivity)
                            .permission(Manifest.permission.CAMERA)
                            .permission(storagePermissions)
                            .request(object : OnPermissionCallback {
                                override fun onGranted(permissions: MutableList<String>, all: Boolean) {
                                    if (all) {
                                        PictureSelectorUtil.openCamera(this@AddMakerPointFragment) {
                                            mPicAdapter.addImg(it)
                                        }
                                    }
                                }
                                // Any denial shows a dialog whose confirm button opens the system
                                // permission page for the camera.
                                override fun onDenied(permissions: MutableList<String>, never: Boolean) {
                                    MessageDialog.Builder(mActivity)
                                        .setMessage(R.string.social_permissions_camera_hint)
                                        .setConfirm(R.string.social_go_setting)
                                        .setListener(object : MessageDialog.OnListener {
                                            override fun onConfirm(dialog: BaseDialog) {
                                                XXPermissions.startPermissionActivity(this@AddMakerPointFragment, Manifest.permission.CAMERA)
                                            }
                                            override fun onCancel(dialog: BaseDialog) {
                                            }
                                        })
                                        .show()
                                }
                            })
                    } else {
                        XXPermissions.with(mActivity)
                            .permission(storagePermissions)
                            .request(object : OnPermissionCallback {
                                override fun onGranted(permissionList: List<String>, isAll: Boolean) {
                                    if (isAll) {
                                        // Each returned item is added to the picture grid.
                                        PictureSelectorUtil.pictureSelectorImg(this@AddMakerPointFragment, 9, ArrayList()) { localMedia ->
                                            localMedia.forEach {
                                                // Path preference is the compressed file, then the
                                                // cropped one, then the Android Q copy, then the
                                                // original path.
                                                val compressPath = if (it.isCompressed) {
                                                    it.compressPath
                                                } else if (it.isCut) {
                                                    it.cutPath
                                                }else if (null != it.androidQToPath) {
                                                    it.androidQToPath
                                                } else {
                                                    it.path
                                                }
                                                mPicAdapter.addImg(compressPath)
                                            }
                                        }
                                    }
                                }
                                override fun onDenied(permissions: MutableList<String>, never: Boolean) {
                                    MessageDialog.Builder(mActivity)
                                        .setMessage(R.string.social_permission_photo_hint)
                                        .setConfirm(R.string.social_go_setting)
                                        .setListener(object : MessageDialog.OnListener {
                                            override fun onConfirm(dialog: BaseDialog) {
                                                // Opens the system permission page for the storage
                                                // permissions.
                                                XXPermissions.startPermissionActivity(this@AddMakerPointFragment,storagePermissions)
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
     * After the base handling, closes the loading dialog that addPoint or editPoint opened, so a
     * failed save doesn't leave it showing.
     */
    override fun loadFailure(actionType: String, errorCode: Int, errorDesc: String?) {
        super.loadFailure(actionType, errorCode, errorDesc)
        hideLoadingDialog()
    }
    /**
     * The host sets this to receive tag picks, save results and back requests.
     */
    fun setOnListener(onListener:OnListener){
        this.onListener=onListener
    }
    /**
     * updated has an empty default body, so hosts override it only if they need the saved entity.
     */
    open interface OnListener {
        fun selectorTag(pointTag: PointTag)
        fun added()
        fun updated(pointEntity: PointEntity){}
        fun back()
    }
    /**
     * Each factory puts exactly one argument into the bundle, so editMaker always starts edit mode
     * and addMaker always starts add mode.
     */
    companion object {
        @JvmStatic
        fun editMaker(pointEntity: PointEntity): AddMakerPointFragment {
            val addPointFragment=AddMakerPointFragment()
            val bundle=Bundle()
            bundle.putSerializable("point_id",pointEntity)
            addPointFragment.arguments=bundle
            return addPointFragment
        }
        /**
         * The Mapbox Point is stored under "point_latlng" and becomes mLatLng, the coordinate
         * addPoint rounds and saves.
         */
        fun addMaker(latLng: Point): AddMakerPointFragment {
            val addPointFragment=AddMakerPointFragment()
            val bundle=Bundle()
            bundle.putSerializable("point_latlng",latLng)
            addPointFragment.arguments=bundle
            return addPointFragment
        }
    }
}
