/*
 * An empty class with no fields or methods, so it carries no data.
 */
package com.dravezo.bean.index;

public class ItemSeckillGroup {
}
