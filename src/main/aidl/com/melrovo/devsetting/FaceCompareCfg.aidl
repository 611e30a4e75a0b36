package com.melrovo.devsetting;

parcelable FaceCompareCfg;
