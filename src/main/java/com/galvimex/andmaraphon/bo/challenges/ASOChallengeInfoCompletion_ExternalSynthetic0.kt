package com.galvimex.andmaraphon.bo.challenges
