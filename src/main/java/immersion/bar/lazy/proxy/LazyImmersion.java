package immersion.bar.lazy.proxy;

/**
 * A fragment that sets up its immersion bar lazily, the first time the user sees it.
 */
public interface LazyImmersion {
    void initImmersionBar();

    boolean immersionBarEnabled();

    void onLazyBeforeView();

    void onLazyAfterView();

    void onVisible();

    void onInvisible();
}
