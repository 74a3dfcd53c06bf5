/*
 * The pager reads items by index from an implementer and reports each tap by index.
 */
package ro.torvatro.povesti.desene.app.feature.content;

import ro.torvatro.povesti.desene.app.feature.model.ContentLocalItem;

/**
 * The items the content pager shows, and what a tap on one of them does.
 */
public interface ContentItemList {
    ContentLocalItem getItem(int i);

    int getItemCount();

    void onItemClick(int item);
}
