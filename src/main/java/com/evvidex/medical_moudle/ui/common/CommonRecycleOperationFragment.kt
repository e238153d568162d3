package com.evvidex.medical_moudle.ui.common
