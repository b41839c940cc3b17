/*
 * Bottom sheet that shows three tarot cards, each with an image, a number, a face and a per-card
 * state of 0, 1 or 2. Card data arrives as LiveData lists from TarotViewModel. Each list is stored
 * in userDetails, its first three states are copied into stateCard1..3, and each card is redrawn
 * through refreshCard, updateCard and bindCard. A card click asks the view model to move that card
 * one state forward and redraws it when the request emits. userDetails must be loaded before any
 * card is drawn or clicked, since updateCard and onCardClick index into it.
 */
package com.jalvetor.mutter.ui.room.dialog

import ai.zile.app.base.utils.immersionbar.standard.ImmersionBar
import android.annotation.SuppressLint
import android.app.Dialog
import android.graphics.Color
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.app.ComponentActivity
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import com.jalvetor.coolcp.R
import com.jalvetor.mutter.avatar.UrlUtils
import com.jalvetor.mutter.databinding.TarotDialogBinding
import com.jalvetor.mutter.ui.room.bean.TarotUserDetail
import com.jalvetor.mutter.utils.ImageUtils

class TarotDialog(val activity: ComponentActivity) : Dialog(activity, R.style.Dialog) {
    /**
     * Created in the constructor by setupBinding and non-null from then on; the layout also
     * receives this dialog through setDialog.
     */
    var binding: TarotDialogBinding? = null
        private set
    /**
     * Latest list from the view model; positions 0..2 feed cards 1..3, and later entries are
     * stored but never drawn.
     */
    var userDetails: List<TarotUserDetail>? = null
    /**
     * Card states: 0 leaves the back showing, 1 and 2 hide it, and 2 is the last state a click can
     * reach.
     */
    var stateCard1 = 0
    var stateCard2 = 0
    var stateCard3 = 0

    /**
     * Built directly rather than through a ViewModelProvider, on the first access of viewModel,
     * which happens during construction in observeUserDetails; the cast requires the given
     * activity to be a FragmentActivity or it throws ClassCastException.
     */
    private val viewModelLazy: Lazy<TarotViewModel> = lazy {
        TarotViewModel(activity.application).apply {
            initFliterAttribute(activity as FragmentActivity)
        }
    }
    val viewModel: TarotViewModel by viewModelLazy

    companion object {
        private val TAG: String = TarotDialog::class.java.simpleName

        fun newInstance(activity: ComponentActivity): TarotDialog {
            return TarotDialog(activity)
        }
    }

    init {
        setupBinding()
    }

    /**
     * Inflating and setting the content view come first because setupWindow and the card observers
     * use the binding; observeUserDetails runs last so any emission can already draw.
     */
    private fun setupBinding() {
        binding = DataBindingUtil.inflate<TarotDialogBinding>(
            layoutInflater,
            R.layout.tarot_dialog,
            null,
            false
        )
        setContentView(binding!!.getRoot())
        binding!!.setDialog(this)
        setCancelable(true)
        setupWindow()
        observeUserDetails()
    }

    private fun observeUserDetails() {
        viewModel.loadUserDetails()
            .observe(activity, Observer { details ->
                userDetails = details
                // The list is stored before refreshCard because updateCard reads
                // userDetails[index]; a shorter list leaves the missing cards with their old state
                // and not redrawn, e.g. two entries redraw cards 1 and 2 only.
                for ((i, detail) in details.withIndex()) {
                    when (i) {
                        0 -> stateCard1 = detail.tarotState
                        1 -> stateCard2 = detail.tarotState
                        2 -> stateCard3 = detail.tarotState
                    }
                    refreshCard(i)
                }
            })
    }

    private fun setupWindow() {
        val window = getWindow()
        if (window != null) {
            val layoutParams = window.getAttributes()
            layoutParams.gravity = Gravity.BOTTOM
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
            // The gravity and sizes go onto the decor view's layout params, giving a full-width,
            // content-height sheet at the bottom.
            window.getDecorView().setLayoutParams(layoutParams)
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN)
            // These flags lay the content out as if the status bar were hidden, so the layout does
            // not shift when system bars show or hide.
            window.getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
            )
        }
        ImmersionBar.with(activity, this).init()
    }

    /**
     * Picks the view set of card 1, 2 or 3 for index 0, 1 or 2 and binds it with that entry of
     * userDetails; other indexes do nothing, and userDetails must hold the index or the call
     * throws.
     */
    fun updateCard(index: Int, state: Int): Unit {
        when (index) {
            0 -> bindCard(
                state,
                binding!!.CardBack01,
                binding!!.CardN01,
                binding!!.CardImg01,
                binding!!.cardBg01,
                binding!!.CardBT01,
                userDetails!![index]
            )

            1 -> bindCard(
                state,
                binding!!.CardBack02,
                binding!!.CardN02,
                binding!!.CardImg02,
                binding!!.cardBg02,
                binding!!.CardBT02,
                userDetails!![index]
            )

            2 -> bindCard(
                state,
                binding!!.CardBack03,
                binding!!.CardN03,
                binding!!.CardImg03,
                binding!!.cardBg03,
                binding!!.CardBT03,
                userDetails!![index]
            )
        }
    }

    fun onCardClick(index: Int) {
        when (index) {
            0 -> {
                // State 2 ends the sequence, so further clicks send nothing; otherwise the
                // requested state is one higher, e.g. 1 requests 2.
                if (stateCard1 == 2) return
                val next = stateCard1 + 1
                // The local state changes only when the returned LiveData emits, so until then the
                // card keeps its old state and another click requests the same next value; the
                // emitted value itself is not read.
                viewModel.modifyTarotCard(userDetails!![index].id.toInt(), next)
                    .observe(activity, Observer<Any> {
                        // Sets the requested state on each emission, e.g. state 0 requests 1, and on
                        // the result the card moves to 1 and its back is hidden.
                        stateCard1 = next
                        updateCard(index, stateCard1)
                    })
            }

            1 -> {
                if (stateCard2 == 2) return
                val next = stateCard2 + 1
                viewModel.modifyTarotCard(userDetails!![index].id.toInt(), next)
                    .observe(activity, Observer<Any> {
                        stateCard2 = next
                        updateCard(index, stateCard2)
                    })
            }

            2 -> {
                if (stateCard3 == 2) return
                val next = stateCard3 + 1
                viewModel.modifyTarotCard(userDetails!![index].id.toInt(), next)
                    .observe(activity, Observer<Any> {
                        stateCard3 = next
                        updateCard(index, stateCard3)
                    })
            }
        }
    }

    /**
     * Reloads the full list; all three backs are made visible first because bindCard only ever
     * hides a back, so a card whose reloaded state is 0 shows its back again instead of staying
     * open.
     */
    fun observeDeck() {
        viewModel.loadDetailList()
            .observe(activity, Observer { details ->
                binding!!.CardBack01.setVisibility(View.VISIBLE)
                binding!!.CardBack02.setVisibility(View.VISIBLE)
                binding!!.CardBack03.setVisibility(View.VISIBLE)
                userDetails = details
                for ((i, detail) in details.withIndex()) {
                    when (i) {
                        0 -> stateCard1 = detail.tarotState
                        1 -> stateCard2 = detail.tarotState
                        2 -> stateCard3 = detail.tarotState
                    }
                    refreshCard(i)
                }
            })
    }

    /**
     * Redraws a card from its stored state; indexes outside 0..2 are ignored.
     */
    fun refreshCard(index: Int): Unit {
        when (index) {
            0 -> updateCard(index, stateCard1)
            1 -> updateCard(index, stateCard2)
            2 -> updateCard(index, stateCard3)
        }
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    fun bindCard(
        state: Int,
        cardBack: ImageView,
        cardNumber: ImageView,
        img: ImageView,
        cardBg: ConstraintLayout,
        cardButton: ImageView,
        tarotUserDetail: TarotUserDetail
    ) {
        // The icon field is resolved through UrlUtils before the image is loaded into the card.
        ImageUtils.loadProcessedImage(
            activity,
            img,
            UrlUtils.resolveImageUrl(tarotUserDetail.icon)
        )
        // cardNum 1..10 picks the matching number image; any other value leaves the image the view
        // already had.
        when (tarotUserDetail.cardNum) {
            1 -> cardNumber.setImageDrawable(activity.getDrawable(R.mipmap.tarot_number_01))
            2 -> cardNumber.setImageDrawable(activity.getDrawable(R.mipmap.tarot_number_02))
            3 -> cardNumber.setImageDrawable(activity.getDrawable(R.mipmap.tarot_number_03))
            4 -> cardNumber.setImageDrawable(activity.getDrawable(R.mipmap.tarot_number_04))
            5 -> cardNumber.setImageDrawable(activity.getDrawable(R.mipmap.tarot_number_05))
            6 -> cardNumber.setImageDrawable(activity.getDrawable(R.mipmap.tarot_number_06))
            7 -> cardNumber.setImageDrawable(activity.getDrawable(R.mipmap.tarot_number_07))
            8 -> cardNumber.setImageDrawable(activity.getDrawable(R.mipmap.tarot_number_08))
            9 -> cardNumber.setImageDrawable(activity.getDrawable(R.mipmap.tarot_number_09))
            10 -> cardNumber.setImageDrawable(activity.getDrawable(R.mipmap.tarot_number_10))
        }
        // cardFace 1..4 sets the card background and tints the number image to match; other values
        // change neither.
        when (tarotUserDetail.cardFace) {
            1 -> {
                cardBg.setBackground(activity.getDrawable(R.mipmap.tarot_card_01))
                cardNumber.setColorFilter(Color.parseColor("#8BFFFF"))
            }

            2 -> {
                cardBg.setBackground(activity.getDrawable(R.mipmap.tarot_card_02))
                cardNumber.setColorFilter(Color.parseColor("#FFEA4F"))
            }

            3 -> {
                cardBg.setBackground(activity.getDrawable(R.mipmap.tarot_card_03))
                cardNumber.setColorFilter(Color.parseColor("#F25CFF"))
            }

            4 -> {
                cardBg.setBackground(activity.getDrawable(R.mipmap.tarot_card_04))
                cardNumber.setColorFilter(Color.parseColor("#BEFFBF"))
            }
        }
        // State 0 only sets the button image and leaves the back's visibility as it was; states 1
        // and 2 both hide the back and differ only in the button image; other states change
        // nothing.
        when (state) {
            0 -> cardButton.setImageDrawable(activity.getDrawable(R.mipmap.tarot_bg_04))
            1 -> {
                cardBack.setVisibility(View.GONE)
                cardButton.setImageDrawable(activity.getDrawable(R.mipmap.tarot_bg_05))
            }

            2 -> {
                cardBack.setVisibility(View.GONE)
                cardButton.setImageDrawable(activity.getDrawable(R.mipmap.tarot_bg_06))
            }
        }
    }
}
