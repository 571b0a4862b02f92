/*
 * Callback that receives the selected string together with its position in the list.
 */
package com.zendenor.play.adapters;

public interface RecycleViewStringAdapter$onItemClickListener {

    public void onClick(String selectedItem,int position);
}
