package app.popup

import android.content.Context
import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.impl.CenterListPopupView
import com.lxj.xpopup.interfaces.OnSelectListener

/**
 * Builds XPopup's centred list (CenterListPopupView, as XPopup.Builder.asCenterList makes it) from
 * a block naming its title, items, checked position (-1: none) and selection listener. The result
 * still needs its settings: pass it to PopupDefaults.PopupBuilder.apply before show().
 */
object PopupFactory {

    class CenterListSpec {
        internal var titleText: CharSequence? = null
        internal var itemTexts: Array<String> = emptyArray()
        internal var checked: Int = -1
        internal var listener: OnSelectListener? = null

        fun setTitle(title: CharSequence?) {
            titleText = title
        }

        fun setItems(items: Array<String>) {
            itemTexts = items
        }

        fun setCheckedPosition(position: Int) {
            checked = position
        }

        fun setOnSelectListener(selectListener: OnSelectListener?) {
            listener = selectListener
        }
    }

    /**
     * The block runs once, at once, on a fresh spec. Anything it leaves unset stays empty: no
     * title, no items, no listener and nothing checked.
     */
    fun customPopup(context: Context, block: CenterListSpec.() -> Unit): BasePopupView {
        val spec = CenterListSpec().apply(block)
        // The two zeros leave XPopup its built-in layouts, and null passes no item icons.
        return CenterListPopupView(context, 0, 0)
            .setStringData(spec.titleText, spec.itemTexts, null)
            .setCheckedPosition(spec.checked)
            .setOnSelectListener(spec.listener)
    }
}
