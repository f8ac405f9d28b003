package ho

import com.bumptech.glide.request.RequestOptions

/** Glide options the Playmate screens load their images with. */
object ImageOptions {
    val circleCrop: RequestOptions = RequestOptions.circleCropTransform()
}
