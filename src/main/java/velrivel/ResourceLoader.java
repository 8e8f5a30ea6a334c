/*
 * Creating one loads the bitmap font's assets through BitmapFont.loadAssets.
 */
package velrivel;

final class ResourceLoader {

    ResourceLoader() {
        BitmapFont.loadAssets();
    }
}
