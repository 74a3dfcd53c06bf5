/*
 * Shows a fixed list of LocalLanguage entries in a RecyclerView, one inflated row per entry,
 * filling each row's name and icon and reporting taps through a callback given at construction.
 */
package ro.torvatro.povesti.desene.app.feature.languageselection

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.LanguageSelectionItemBinding
import ro.torvatro.povesti.desene.app.feature.model.LocalLanguage
import app.ui.ImageLoader

class LanguageAdapter(
    private val languages: List<LocalLanguage>,
    private val pictureHelper: ImageLoader,
    private val onItemClickListener: (LocalLanguage) -> Unit
) : RecyclerView.Adapter<LanguageAdapter.LanguageViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LanguageViewHolder {
        // Passing the parent with attachToRoot false gives the row the parent's layout params
        // while RecyclerView adds the view itself.
        val binding = LanguageSelectionItemBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return LanguageViewHolder(binding)
    }

    override fun getItemCount(): Int = languages.size

    override fun onBindViewHolder(vh: LanguageViewHolder, position: Int) {
        val language = languages[position]
        vh.binding.tvLanguageName.text = language.nameLocal
        pictureHelper.loadInto(
            vh.binding.ivLanguageIcon,
            language.thumbnailUrl
        )
        // The listener is set again on every bind, so a recycled row reports the language it shows
        // now.
        vh.binding.root.setOnClickListener {
            onItemClickListener(language)
        }
    }

    class LanguageViewHolder(view: LanguageSelectionItemBinding) :
        RecyclerView.ViewHolder(view.root) {
        val binding = view
    }
}
