package com.obmebex.storybook.read.page;

/**
 * Hands a selection that came before the page's view to its text and illustration once they exist,
 * unless the page was left meanwhile.
 */
class CoverDelayedShow implements Runnable {

    final CoverPage owner;
    final int position;

    CoverDelayedShow(CoverPage owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void run() {
        if (owner.getUserVisibleHint() && owner.textFragment != null && owner.illustrationFragment != null) {
            owner.textFragment.onPageSelected(position);
            owner.illustrationFragment.onPageSelected(position);
        }
    }
}
