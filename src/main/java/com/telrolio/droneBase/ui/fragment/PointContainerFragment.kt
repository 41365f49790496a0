/*
 * Hosts a stack of side panels, a point detail panel and an add/edit panel, in a child container
 * driven by events from the activity-scoped PointViewModel. A type 1 event opens or refreshes the
 * detail panel, and a type 2 event clears every panel. Panel callbacks post further typed events
 * through the same view model: 2 back, 3 edit, 4 delete, 5 tag, 6 updated, 7 mission point.
 * mPointFragmentStack mirrors what is added to childFragmentManager. Only its top is shown and
 * resumed, and clPointContainer is visible only while the stack is non-empty.
 */
package com.telrolio.droneBase.ui.fragment

import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import com.telrolio.base.bean.PointTag
import com.telrolio.database.entity.PointEntity
import com.telrolio.droneBase.R
import com.telrolio.droneBase.base.BaseDroneFragment
import com.telrolio.droneBase.databinding.DroneBaseFragmentPointManageBinding
import com.telrolio.droneBase.ui.viewmodel.PointViewModel
import java.util.Stack

/**
 * des  地标管理
 */

class PointContainerFragment : BaseDroneFragment<DroneBaseFragmentPointManageBinding>() {

    /**
     * Scoped to the activity, so events posted here are shared with other fragments of that
     * activity.
     */
    private val mPointViewModel: PointViewModel by activityViewModels()

    //地标管理栈
    private val mPointFragmentStack = Stack<Fragment>()

    override fun initCreate() {

        mPointViewModel.mPointEvent.observe(this) { pointEvent ->

            when (pointEvent.type) {
                // 显示地标详情
                1 -> {
                    // If a detail panel is already on top, it gets the new entity instead of a
                    // second panel being stacked.
                    if (!mPointFragmentStack.empty() && mPointFragmentStack.peek() is PointSpotDetailFragment) {
                        (mPointFragmentStack.peek() as PointSpotDetailFragment).setPointEntity(
                            pointEvent.pointEntity)
                    } else {
                        val mapSpotMakerFragment: PointSpotDetailFragment =
                            PointSpotDetailFragment.newInstance(pointEvent.pointEntity)

                        // The callbacks close over this panel instance and the event that opened
                        // it. back therefore reports the entity from that event, not one updated
                        // later.
                        mapSpotMakerFragment.setSpotListener(object : PointSpotDetailFragment.OnSpotListener{
                            override fun back() {
                                removeLeftFragment(mapSpotMakerFragment)
                                mPointViewModel.pointEvent(PointEvent(pointEvent.pointEntity, 2))
                            }
                            override fun deletePoint(pointEntity: PointEntity) {
                                removeLeftFragment(mapSpotMakerFragment)
                                mPointViewModel.pointEvent(PointEvent(pointEntity, 4))
                            }

                            // The editor is pushed without removing the detail panel. The detail
                            // panel stays hidden and capped at STARTED, and it reappears when the
                            // editor is removed.
                            override fun editPoint(pointEntity: PointEntity) {
                                mPointViewModel.pointEvent(PointEvent(pointEntity, 3))
                                val addMakerPointFragment: PointMakerAddFragment =
                                    PointMakerAddFragment.editMaker(pointEntity)
                                addMakerPointFragment.setOnListener(object :
                                    PointMakerAddFragment.OnListener {
                                    override fun back() {
                                        removeLeftFragment(addMakerPointFragment)
                                    }

                                    override fun added() {
                                    }

                                    // The detail panel is refreshed before the editor is removed,
                                    // so it shows the new data when it is revealed again.
                                    override fun updated(pointEntity: PointEntity) {
                                        mapSpotMakerFragment.setPointEntity(pointEntity)
                                        removeLeftFragment(addMakerPointFragment)
                                        mPointViewModel.pointEvent(
                                            PointEvent(
                                                pointEntity,
                                                6
                                            )
                                        )
                                    }

                                    // Reports the tag against the entity that editPoint received.
                                    override fun selectorTag(pointTag: PointTag) {
                                        mPointViewModel.pointEvent(
                                            PointEvent(
                                                pointEntity,
                                                5, pointTag
                                            )
                                        )
                                    }
                                })
                                addLeftFragment(addMakerPointFragment, false)

                            }

                            override fun setMissionPoint(pointEntity: PointEntity) {
                                removeLeftFragment(mapSpotMakerFragment)
                                mPointViewModel.pointEvent(PointEvent(pointEntity, 7))
                            }
                        })
                        // With true, any panels already stacked are removed, so the detail panel
                        // starts a fresh stack.
                        addLeftFragment(mapSpotMakerFragment, true)
                    }
                }

                2 -> {
                    clearStack()
                }
            }
        }
    }

    /**
     * 移除弹框
     */
    private fun removeLeftFragment(fragment: Fragment) {
        // The fragment can sit anywhere in the stack. After it is removed, whatever is on top is
        // shown and lifted to RESUMED, and an empty stack hides the container.
        val transaction = childFragmentManager.beginTransaction()

        mPointFragmentStack.remove(fragment)
        transaction.remove(fragment)
        if (!mPointFragmentStack.empty()) {
            transaction.show(mPointFragmentStack.peek())
            transaction.setMaxLifecycle(
                mPointFragmentStack.peek(),
                Lifecycle.State.RESUMED
            )
        } else {
            mBinding.clPointContainer.visibility = View.GONE
        }

        transaction.commit()
    }

    /**
     * 添加弹框
     */
    private fun addLeftFragment(
        fragment: Fragment,
        removeOtherFragment: Boolean
    ) {
        //栈顶已是该弹框则不重复添加
        if (!mPointFragmentStack.empty() && mPointFragmentStack.peek() === fragment) {
            return
        }
        //开启事务
        val transaction = childFragmentManager.beginTransaction()

        //循环隐藏
        for (f in mPointFragmentStack) {
            // With removeOtherFragment set, every stacked panel is removed. Otherwise each is
            // hidden and held at STARTED so only the new top is resumed.
            if (removeOtherFragment) {
                transaction.remove(f)
            } else {
                transaction.hide(f)
                transaction.setMaxLifecycle(f, Lifecycle.State.STARTED)
            }
        }
        if (removeOtherFragment) {
            // Cleared only after the loop has queued every removal, so no panel is missed.
            mPointFragmentStack.removeAllElements()
        }

        //添加
        transaction.add(R.id.fl_point_container, fragment)
        transaction.setMaxLifecycle(fragment, Lifecycle.State.RESUMED)
        mPointFragmentStack.add(fragment)
        transaction.commit()
        // Runs after the commit so the container is visible for the newly added panel.
        mBinding.clPointContainer.visibility = View.VISIBLE
    }

    /**
     * 移除编辑弹框
     */
    fun removeEditFragment() {

        // Acts only when an add/edit panel is on top; other panels and an empty stack are left
        // alone.
        if (mPointFragmentStack.empty()) {
            return
        }

        if (mPointFragmentStack.peek() is PointMakerAddFragment) {
            val pointEntity = (mPointFragmentStack.peek() as PointMakerAddFragment).pointEntity
            if (pointEntity != null) {
                // Re-reports the entity's own tagId with an empty name as a type 5 event before
                // the editor closes. If the entity is null, the panel is just removed.
                val tag: PointTag? = PointTag(pointEntity.tagId, "")
                mPointViewModel.pointEvent(PointEvent(pointEntity, 5, tag))
            }
            removeLeftFragment(mPointFragmentStack.peek())
        }
    }

    /**
     * 返回栈顶添加地标弹框是否已编辑
     */
    fun needCheckQuitAddPoint(): Boolean {
        // An empty stack, or a top panel that is not an add/edit panel, counts as nothing to
        // confirm.
        if (mPointFragmentStack.empty()) {
            return false
        }
        return if (mPointFragmentStack.peek() is PointMakerAddFragment) {
            (mPointFragmentStack.peek() as PointMakerAddFragment).getIsEditedContext()
        } else {
            false
        }
    }

    fun clearStack() {
        // Each panel gets its own transaction. Nothing is shown or resumed afterwards because the
        // whole stack goes.
        for (fragment in mPointFragmentStack) {
            val transaction = childFragmentManager.beginTransaction()
            transaction.remove(fragment)
            transaction.commit()
        }

        //重置清空队列
        mPointFragmentStack.clear()
        mBinding.clPointContainer.visibility = View.GONE
    }
}
