package com.pelmevex.app167925.fragment;

/**
 * The pai main tab as the tab bar builds it (tab type 3): the pai screen itself, PaiFragment.
 */
public class PaiCustomFragment extends PaiFragment {
}
