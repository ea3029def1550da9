package smartisan.slide.adapter

import smartisan.slide.model.SlideCard

/** Puts the card fragment of a session into its cell (SlideFragmentManager). */
interface IBindViewCallback {
    fun bindView(holder: SlideCardHolder, item: SlideCard, name: String)
}
