/*
 * Hosts a stack of child fragments in a side container, driven by point events from an
 * activity-scoped view model. An event of type 1 either refreshes the MapSpotMakerFragment already
 * on top or creates a new one, replacing everything stacked before it. The new maker's callbacks
 * can push an AddMakerPointFragment above it for editing and report each outcome back to the view
 * model as a new event. An event of type 2 empties the stack. The stack tracks the child
 * transactions: only the top fragment is shown and resumed, lower ones are hidden and capped at
 * STARTED, and the container is hidden whenever the stack is empty.
 */
package com.telrolio.catchxblack.ui.fragment.points

import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import com.telrolio.base.bean.PointTag
import com.telrolio.catchxblack.R
import com.telrolio.catchxblack.base.BaseBlackFragment
import com.telrolio.catchxblack.databinding.CatchxBlackFragmentPointManageBinding
import com.telrolio.catchxblack.event.PointEvent
import com.telrolio.catchxblack.ui.viewmodel.PointViewModel
import com.telrolio.database.entity.PointEntity
import java.util.Stack

/**
 * 航点管理中心
 * 已迁移至 com.telrolio.droneBase.ui.fragment.PointContainerFragment
 */
@Deprecated("迁移至 com.telrolio.droneBase.ui.fragment.PointContainerFragment")
class PointManageFragment : BaseBlackFragment<CatchxBlackFragmentPointManageBinding>() {

    /**
     * Activity-scoped, so the same instance is shared with other fragments of the host activity.
     */
    internal val mPointViewModel: PointViewModel by activityViewModels()

    /**
     * Kept in step with every child transaction below; the top element is the fragment currently
     * shown in fl_point_container.
     */
    private val mPointFragmentStack = Stack<Fragment>()

    override fun initCreate() {
        mPointViewModel.mPointEvent.observe(this) {
            when (it.type) {
                1 -> {
                    //single map 地图标点
                    if (!mPointFragmentStack.empty() && mPointFragmentStack.peek() is MapSpotMakerFragment) {
                        (mPointFragmentStack.peek() as MapSpotMakerFragment).setPointEntity(it.pointEntity)
                    } else {
                        // A new maker is built only when the top is not already one, and passing
                        // true below removes every fragment stacked before it.
                        val fragment: MapSpotMakerFragment = MapSpotMakerFragment.newInstance(it.pointEntity)
                        fragment.setSpotListener(object : MapSpotMakerFragment.OnSpotListener {
                            override fun back() {
                                removeLeftFragment(fragment)
                                // Reports with the entity of the event that opened this maker, not
                                // with any entity edited since.
                                mPointViewModel.pointEvent(PointEvent(it.pointEntity, 2))
                            }

                            override fun editPoint(pointEntity: PointEntity) {
                                mPointViewModel.pointEvent(PointEvent(pointEntity, 3))
                                // Pushed with false, so the maker stays below it, hidden and
                                // capped at STARTED, and is resumed again once the editor is
                                // removed.
                                val addFragment = AddMakerPointFragment.editMaker(pointEntity)
                                addFragment.setOnListener(object : AddMakerPointFragment.OnListener {
                                    override fun added() {
                                    }

                                    override fun updated(pointEntity: PointEntity) {
                                        // Refreshes the hidden maker before the editor is popped,
                                        // so it shows the updated entity when it becomes the top
                                        // again.
                                        fragment.setPointEntity(pointEntity)
                                        removeLeftFragment(addFragment)
                                        mPointViewModel.pointEvent(PointEvent(pointEntity, 6))
                                    }

                                    override fun back() {
                                        removeLeftFragment(addFragment)
                                    }

                                    override fun selectorTag(pointTag: PointTag) {
                                        mPointViewModel.pointEvent(PointEvent(pointEntity, 5, pointTag))
                                    }
                                })
                                addLeftFragment(addFragment, false)
                            }

                            override fun deletePoint(pointEntity: PointEntity) {
                                removeLeftFragment(fragment)
                                mPointViewModel.pointEvent(PointEvent(pointEntity, 4))
                            }

                        })
                        addLeftFragment(fragment, true)
                    }

                }
                2 -> {
                    //地图标点退出事件
                    clearStack()
                }
            }

        }
    }

    internal fun removeLeftFragment(fragment: Fragment) {
        val ft = childFragmentManager.beginTransaction()
        // Works for any stacked fragment, not just the top; whatever is left on top is shown and
        // resumed in the same transaction.
        mPointFragmentStack.remove(fragment)
        ft.remove(fragment)
        if (!mPointFragmentStack.empty()){
            ft.show(mPointFragmentStack.peek())
            ft.setMaxLifecycle(mPointFragmentStack.peek(), Lifecycle.State.RESUMED)
        }else{
            // An empty stack hides the whole container, for example after the only maker is
            // popped.
            mBinding.clPointContainer.visibility = View.GONE
        }
        ft.commit()
    }

    internal fun addLeftFragment(fragment: Fragment, removeOtherFragment: Boolean) {
        // Adding the fragment that is already on top does nothing, so repeated calls never stack
        // it twice.
        if (mPointFragmentStack.empty() || mPointFragmentStack.peek() != fragment) {
            val ft = childFragmentManager.beginTransaction()

            //隐藏最底层航点Fragment
            mPointFragmentStack.forEach {
                // With true every older fragment is removed and the stack cleared; with false they
                // are kept hidden at STARTED so they can be restored later.
                if (removeOtherFragment) {
                    ft.remove(it)
                } else {
                    ft.hide(it)
                    ft.setMaxLifecycle(it, Lifecycle.State.STARTED)
                }
            }
            if (removeOtherFragment) {
                mPointFragmentStack.removeAllElements()
            }
            //新添航点Fragment
            ft.add(R.id.fl_point_container, fragment)
            ft.setMaxLifecycle(fragment, Lifecycle.State.RESUMED)
            mPointFragmentStack.add(fragment)
            ft.commit()
            mBinding.clPointContainer.visibility = View.VISIBLE
        }
    }

    /**
     * True only when an AddMakerPointFragment is on top and reports edited content; an empty stack
     * or any other top fragment gives false.
     */
    fun needCheckQuitAddPoint(): Boolean {
        var need = false
        if (!mPointFragmentStack.empty() && mPointFragmentStack.peek() is AddMakerPointFragment) {
            need = (mPointFragmentStack.peek() as AddMakerPointFragment).getIsEditedContext()
        }
        return need
    }

    /**
     * On an empty stack this only hides the container.
     */
    fun clearStack() {
        mPointFragmentStack.forEach {
            val ft = childFragmentManager.beginTransaction()
            ft.remove(it)
            ft.commit()
        }
        mPointFragmentStack.clear()
        mBinding.clPointContainer.visibility = View.GONE
    }

}
