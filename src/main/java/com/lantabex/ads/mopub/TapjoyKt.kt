package com.lantabex.ads.mopub
