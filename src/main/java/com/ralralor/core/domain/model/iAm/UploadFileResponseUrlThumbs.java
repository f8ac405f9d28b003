package com.ralralor.core.domain.model.iAm;

public final class UploadFileResponseUrlThumbs {
}
