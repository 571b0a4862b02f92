package com.zendenor.play.settings.account.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.content.res.ResourcesCompat
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.zendenor.play.databinding.ItemUserConsentBinding
import com.syrabex.play.rest.model.content.ConsentDomain
import com.syrabex.play.rest.model.content.ConsentResponseModel
import com.syrabex.play.rest.model.content.ConsentType
import com.lanvevan.alt.R
import java.util.HashMap

class UserConsentRecyclerAdapter(
    private var consentList: HashMap<String, ConsentResponseModel>,
    private var consentDomain: ConsentDomain,
    private var onItemClickListener: OnItemClickListener
) : RecyclerView.Adapter<UserConsentRecyclerAdapter.ConsentViewHolder>() {

    val TAG = UserConsentRecyclerAdapter::class.java.simpleName

    override fun onBindViewHolder(holder: ConsentViewHolder, position: Int) {
        holder.binding.checkBox.typeface =
            ResourcesCompat.getFont(holder.itemView.context!!, R.font.gothamhtfbook)
        // The cast fails at bind time if the list holds anything that is not a ConsentType.
        val itmConsentType: ConsentType = consentDomain.list[position] as ConsentType
        holder.binding.checkBox.text = itmConsentType.title
        // The slug is both the tag and the key used to look up this row's stored response.
        holder.binding.checkBox.tag = itmConsentType.slug
        holder.binding.checkBox.setOnCheckedChangeListener(null)
        // Checked only when the stored response for this consent is "accept"
        holder.binding.checkBox.isChecked = "accept".equals(
            consentList.get(itmConsentType.slug)?.status,
            ignoreCase = true
        )
        // Set after isChecked is assigned above, so restoring the stored state on a recycled row
        // does not call onItemClick; the previous item's listener is removed before that line
        // runs.
        holder.binding.checkBox.setOnCheckedChangeListener { buttonView, isChecked ->
            onItemClickListener.onItemClick(itmConsentType, isChecked)
        }

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ConsentViewHolder {
        // Runs on every view holder creation; it only enables vector resources.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true)
        val binding =
            DataBindingUtil.inflate<ItemUserConsentBinding>(LayoutInflater.from(parent.context), R.layout.item_user_consent_layout, parent, false)
        return ConsentViewHolder(binding)
    }

    /**
     * One row for each consent type the domain shows; the user's answers in consentList may name
     * more types (those of the account's domain).
     */
    override fun getItemCount(): Int {
        return consentDomain.list.size
    }

    class ConsentViewHolder(val binding: ItemUserConsentBinding) : RecyclerView.ViewHolder(binding.root)

    interface OnItemClickListener {
        fun onItemClick(consentType: ConsentType, isChecked: Boolean)
    }
}
