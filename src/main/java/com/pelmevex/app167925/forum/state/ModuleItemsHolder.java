package com.pelmevex.app167925.forum.state;

/**
 * A forum plate page finished loading.
 */
public class ModuleItemsHolder {
}
