/*
 * Binds SocialFeed items into a single post layout for a paginated list, with ten items per page.
 * A tap on a post's content view is forwarded to the shared item click listener with the view's
 * context, the holder and the bound position.
 */
package com.galvimex.andmaraphon.ui.social

import androidx.annotation.LayoutRes
import com.galvimex.andmaraphon.R
import com.galvimex.andmaraphon.abstracts.adapters.BasePaginationBindingTypedAdapter
import com.galvimex.andmaraphon.abstracts.adapters.BindableViewHolder
import com.galvimex.andmaraphon.bo.social.SocialFeed
import com.galvimex.andmaraphon.databinding.ItemSocialPostBinding

class SocialAdapter : BasePaginationBindingTypedAdapter<SocialFeed>() {

  override val countPerPage: Int = 10

  @LayoutRes
  override fun getLayoutResId(viewType: Int) = R.layout.item_social_post

  override fun onBind(holder: BindableViewHolder<*>, position: Int) {
    val bindings = holder.bindings as ItemSocialPostBinding
    bindings.item = getItem(position)
    bindings.content.setOnClickListener {
      itemClickListener?.invoke(holder.itemView.context, holder, position)
    }
  }

}
